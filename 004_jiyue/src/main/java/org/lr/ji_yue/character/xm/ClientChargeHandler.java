/*
 * Client-side timer for charging a great sword. A network packet calls start with a millisecond
 * timestamp, and both the client tick and the hotbar overlay work out elapsed ticks from the wall
 * clock at 50 ms per tick. The tick handler plays the charge sound once at 60 ticks and once at
 * 100 ticks, and it keeps interrupting block breaking. The overlay draws a 100-pixel progress bar
 * and a level label. All state is static and shared by both handlers, and any main-hand item other
 * than a GreatSwordItem resets it.
 */
package org.lr.ji_yue.character.xm;

import com.galrenex.ji_yue_boss.item.GreatSwordItem;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientChargeHandler {

    private static boolean isCharging = false;
    /**
     * The value -1 marks that no charge is running, and the overlay checks it together with
     * isCharging.
     */
    private static long chargeStartTime = -1;

    // 音效触发标记
    private static boolean playedStage1Sound = false;
    /**
     * Each flag lets its sound play only once per charge; start and reset clear both flags so the
     * next charge plays the sounds again.
     */
    private static boolean playedStage2Sound = false;

    // 由数据包调用，开始本地计时
    public static void start(long startTime) {
        isCharging = true;
        chargeStartTime = startTime;
        // 重置音效标记
        playedStage1Sound = false;
        playedStage2Sound = false;
    }

    // 重置状态
    public static void reset() {
        isCharging = false;
        chargeStartTime = -1;
        playedStage1Sound = false;
        playedStage2Sound = false;
    }

    // 客户端 Tick：处理音效与中断挖掘
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        ItemStack main = mc.f_91074_.m_21205_();
        if (!(main.m_41720_() instanceof GreatSwordItem)) {
            reset(); // 防止切换物品后状态残留
            return;
        }

        if (isCharging && mc.f_91074_.m_6117_()) {
            long elapsed = System.currentTimeMillis() - chargeStartTime;
            // Example: 3,000 ms elapsed divided by 50 gives 60 ticks, which is the first sound
            // threshold.
            int ticks = (int) (elapsed / 50);

            mc.f_91074_.m_36334_();
            // 中断客户端挖掘动画
            if (mc.f_91072_ != null && mc.f_91072_.m_105296_()) {
                // The local break is stopped and an ABORT_DESTROY_BLOCK action is sent, so the
                // server also drops any block break in progress; the packet always carries the
                // origin position and DOWN.
                mc.f_91072_.m_105276_();
                mc.f_91074_.f_108617_.m_104955_(new ServerboundPlayerActionPacket(
                        ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK,
                        BlockPos.f_121853_, Direction.DOWN));
            }

            // --- 蓄力音效逻辑 ---
            // 1. 蓄力到 60% (3秒处) -> 播放第一阶段音效
            if (ticks >= 60 && !playedStage1Sound) {
                playedStage1Sound = true;
                mc.f_91074_.m_5496_(Main.CHARGE_READY.get(), 1.0f, 1.0f);
            }


            // 2. 蓄力结束 (5秒处) -> 播放第二阶段音效
            if (ticks >= 100 && !playedStage2Sound) {
                playedStage2Sound = true;
                // 同一音效，音调提高
                mc.f_91074_.m_5496_(Main.CHARGE_READY.get(), 1.0f, 1.2f);
            }
        }
    }

    // 渲染 overlay：绘制进度条和蓄力等级文字
    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!isCharging || chargeStartTime == -1) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_6117_()) return;

        long elapsed = System.currentTimeMillis() - chargeStartTime;
        int ticks = (int) (elapsed / 50);
        // The value is clamped: 75 ticks gives 0.75, which fills 75 of the 100 pixels, and
        // anything past 100 ticks stays at 1.
        float progress = Math.min(ticks / 100f, 1f);

        GuiGraphics gfx = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        // 进度条参数
        int barW = 100;
        int barH = 10;
        int x = (sw - barW) / 2;
        // x centers the bar; on a screen 427 pixels wide, (427 - 100) / 2 gives 163.
        int y = sh - 72; // 在物品栏上方一点

        // 绘制背景
        RenderSystem.enableBlend(); // 开启透明度混合支持
        // Blending is enabled first so the 0x80 alpha draws the background as half-transparent
        // black.
        gfx.m_280509_(x, y, x + barW, y + barH, 0x80000000);
        // 绘制填充条
        int filled = (int) (barW * progress);

        // 颜色逻辑：满蓄力 (100 ticks) 为金色，否则为浅青色
        int color = ticks >= 100 ? 0xFFFFAA00 : 0xFF55FFFF;
        // The fill starts at the same x as the background and grows rightward, so it always stays
        // inside the background rectangle.
        gfx.m_280509_(x, y, x + filled, y + barH, color);

        RenderSystem.disableBlend();

        // 绘制等级文字
        String text = null;
        // The § codes color the label. Below 60 ticks text stays null, so no label is drawn.
        if (ticks >= 100) text = "§6二段蓄力"; // 5 秒及以上
        else if (ticks >= 60) text = "§b一段蓄力"; // 3 秒到 5 秒之间

        if (text != null) {
            int tw = mc.f_91062_.m_92895_(text);
            // The label is centered using its measured width and placed 12 pixels above the bar.
            gfx.m_280488_(mc.f_91062_, text, (sw - tw) / 2, y - 12, 0xFFFFFF);
        }
    }
}
