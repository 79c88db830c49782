/*
 * Shows a gem item near the top-right corner of the client screen for three seconds after a packet
 * arrives. handle only stores a copy of the received stack and a deadline in two static fields.
 * OverlayRenderer reads those fields after the hotbar overlay draws, draws the stack scaled by
 * Config.GEM_OVERLAY_SCALE, and clears it once the deadline passes. Config.SHOW_GEM_OVERLAY is
 * checked on both sides, so switching it off stops new gems from being stored and hides one
 * already stored.
 */
package org.lr.ji_yue.network.inlay;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.Config;

public class ShowGemOverlayPacket {
    private final ItemStack displayStack;
    /**
     * Shared between the packet handler and the renderer. The renderer resets it to this same
     * initial value when the display time runs out.
     */
    private static ItemStack currentStack = ItemStack.f_41583_;
    /**
     * A wall-clock deadline in milliseconds. Each new non-empty stack sets it to now plus 3000, so
     * a second gem inside the window replaces the first and restarts the timer.
     */
    private static long endTime = 0;

    public ShowGemOverlayPacket(ItemStack stack) {
        this.displayStack = stack;
    }

    // ✅ 编码
    public static void encode(ShowGemOverlayPacket msg, FriendlyByteBuf buf) {
        buf.m_130055_(msg.displayStack);
    }

    // ✅ 解码
    public static ShowGemOverlayPacket decode(FriendlyByteBuf buf) {
        return new ShowGemOverlayPacket(buf.m_130267_());
    }

    // ✅ 客户端接收处理（只接收数据，不负责渲染）
    public static void handle(ShowGemOverlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                if (!Config.SHOW_GEM_OVERLAY.get()) return;
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91074_ == null || mc.f_91073_ == null) return;

                // 存储需要显示的物品
                if (!msg.displayStack.m_41619_()) {
                    currentStack = msg.displayStack.m_41777_();
                    endTime = System.currentTimeMillis() + 3000; // 显示 3 秒
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }

    // ✅ 客户端渲染逻辑，独立类并加 @EventBusSubscriber
    @Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
    public static class OverlayRenderer {
        @SubscribeEvent
        public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
            // Post fires for every overlay; drawing after the hotbar's shows the gem once a frame.
            if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
            if (!Config.SHOW_GEM_OVERLAY.get()) return;

            Minecraft mc = Minecraft.m_91087_();
            if (currentStack.m_41619_() || mc.f_91074_ == null) return;

            long now = System.currentTimeMillis();
            // Expiry is checked only when a frame is drawn. A gem received at 10000 gets endTime
            // 13000, so a frame at 13000 still draws it and a frame at 13001 clears it.
            if (now > endTime) {
                currentStack = ItemStack.f_41583_;
                return;
            }

            // ✅ 缩放显示宝石
            float scale = Config.GEM_OVERLAY_SCALE.get().floatValue();

            // ✅ 实际物品大小（原版16像素 × scale）
            int iconSize = (int) (16 * scale);

            // ✅ 距离屏幕右/上 5px
            int margin = 5;

            // ✅ 计算渲染坐标（右上角）
            int x = mc.m_91268_().m_85445_() - iconSize - margin;
            int y = margin;

            GuiGraphics guiGraphics = event.getGuiGraphics();
            PoseStack pose = guiGraphics.m_280168_();

            pose.m_85836_();
            // Translating before scaling keeps x and y in unscaled pixels, so the 5-pixel margin
            // is not multiplied by scale. The item is then drawn at 0,0 of the scaled space.
            pose.m_252880_(x, y, 0);        // ✅ 先平移到右上角
            pose.m_85841_(scale, scale, 1); // ✅ 再缩放

            guiGraphics.m_280480_(currentStack, 0, 0);  // ✅ 渲染宝石图标

            pose.m_85849_();
        }
    }
}
