/*
 * Draws a rage bar in the bottom-left corner of the client HUD each frame after the hotbar
 * overlay. It reads rage, the battle-spirit flag and its tick timer from the local player's
 * RageCapability. The bar is drawn at 0.6 scale inside a pushed pose, which is popped before the
 * text so the text keeps normal size. At full rage without an active spirit it shows two rainbow
 * prompt lines above the bar. While the spirit is active it tints the screen and shows the time
 * left in seconds.
 */
package org.lr.ji_yue.spe.rage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.upgrade.item.RainbowComponent;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class RageHudOverlay {

    private static final ResourceLocation BAR_BACKGROUND = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/rage_bar_background.png");
    private static final ResourceLocation BAR_FILL = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/gui/rage_bar_fill.png");

    private static final int BAR_WIDTH = 304;
    private static final int BAR_HEIGHT = 21;
    private static final int FILL_WIDTH = 298;
    private static final int FILL_HEIGHT = 15;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires once per vanilla overlay, so matching the hotbar id draws the bar
        // once per frame, layered after the hotbar.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // There is no player before a world is joined, and spectators have no hotbar, so the bar
        // is hidden in both cases.
        if (player == null || player.m_5833_()) return;
        player.getCapability(RageCapability.RAGE).ifPresent(value -> {
            RageCapability.IRage rage = (RageCapability.IRage) value;
            int rageValue = rage.getRage();
            boolean spiritActive = rage.isBattleSpiritActive();
            int timer = rage.getBattleSpiritTimer();
            GuiGraphics graphics = event.getGuiGraphics();
            int screenWidth = graphics.m_280182_();
            int screenHeight = graphics.m_280206_();

            float scale = 0.6f;
            // Scaled sizes truncate: 304 * 0.6 gives 182 and 21 * 0.6 gives 12. That makes baseY
            // equal to screenHeight - 22 and centres the text on x = 91.
            int scaledBarWidth = (int)(BAR_WIDTH * scale);
            int scaledBarHeight = (int)(BAR_HEIGHT * scale);
            int scaledFillWidth = (int)(FILL_WIDTH * scale);
            int scaledFillHeight = (int)(FILL_HEIGHT * scale);
            int downwardOffset = 5;
            int baseY = screenHeight - 15 - scaledBarHeight + downwardOffset;
            int baseX = 0;

            graphics.m_280168_().m_85836_();
            // Translating, scaling, then translating back scales about the point (baseX, baseY +
            // scaledBarHeight). The bar below can then be drawn in its unscaled 304x21
            // coordinates.
            graphics.m_280168_().m_252880_(baseX, baseY + scaledBarHeight, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1);
            graphics.m_280168_().m_252880_(-baseX, -(baseY + scaledBarHeight), 0);

            graphics.m_280163_(BAR_BACKGROUND, baseX, baseY, 0, 0, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);

            // Rage above 100 clamps to a full bar. Zero or negative rage gives a width of 0 or
            // less, which the check below skips.
            float fillRatio = Math.min(rageValue / 100f, 1.0f);
            int fillWidth = (int)(FILL_WIDTH * fillRatio);
            if (fillWidth > 0) {
                // The fill grows from the centre out, with 3 as the border inset. At rage 50
                // fillWidth is 149, so the fill starts at 3 + 74 = 77 and samples texture u = 74,
                // the matching middle slice.
                int fillX = baseX + 3 + (FILL_WIDTH - fillWidth) / 2;
                int uOffset = (FILL_WIDTH - fillWidth) / 2;
                graphics.m_280163_(BAR_FILL, fillX, baseY + 3, uOffset, 0, fillWidth, FILL_HEIGHT, FILL_WIDTH, FILL_HEIGHT);
            }
            // Popping here restores the unscaled pose for the tint and the text.
            graphics.m_280168_().m_85849_();

            if (spiritActive) {
                // A low-alpha ARGB colour gives only a faint full-screen tint while the spirit is
                // active.
                graphics.m_280509_(0, 0, screenWidth, screenHeight, 0x0287CEEB);
            }

            int textCenterX = baseX + scaledBarWidth / 2;
            int yOffset = 5; // 文字相对进度条的上移量

            if (rageValue >= 100 && !spiritActive) {
                // 第一行：放大的彩虹文字（使用 RainbowComponent）
                String line1 = "按V释放战意";
                float scaleLine1 = 1.2f;
                FormattedCharSequence rainbowLine1 = new org.lr.ji_yue.upgrade.item.RainbowComponent(line1).m_7532_();
                // The measured width is multiplied by the 1.2 text scale, so the enlarged line is
                // centred on the bar.
                int line1Width = (int)(mc.f_91062_.m_92724_(rainbowLine1) * scaleLine1);
                int line1X = textCenterX - line1Width / 2;
                int line1Y = baseY - 12 - yOffset;
                graphics.m_280168_().m_85836_();
                // Translating first and then drawing at 0,0 keeps line1X, line1Y as the top-left
                // corner after scaling.
                graphics.m_280168_().m_252880_(line1X, line1Y, 0);
                graphics.m_280168_().m_85841_(scaleLine1, scaleLine1, 1);
                graphics.m_280648_(mc.f_91062_, rainbowLine1, 0, 0, 0xFFFFFF);
                graphics.m_280168_().m_85849_();

                // 第二行：正常大小的彩虹文字（使用 RainbowComponent）
                String line2 = "「期间专属武器技能与法术无冷却无消耗」";
                FormattedCharSequence rainbowLine2 = new org.lr.ji_yue.upgrade.item.RainbowComponent(line2).m_7532_();
                int line2Width = mc.f_91062_.m_92724_(rainbowLine2);
                int line2X = textCenterX - line2Width / 2;
                // The first line is 1.2 times taller, so the second line starts that scaled line
                // height plus 2 pixels lower.
                int line2Y = line1Y + (int)(mc.f_91062_.f_92710_ * scaleLine1) + 2; // 在第一行下方
                graphics.m_280648_(mc.f_91062_, rainbowLine2, line2X, line2Y, 0xFFFFFF);
            }

            if (spiritActive) {
                // The timer counts ticks at 20 per second, so 130 ticks shows as 6.5s.
                String timerText = String.format("%.1fs", timer / 20.0f);
                int textWidth = mc.f_91062_.m_92895_(timerText);
                int textX = textCenterX - textWidth / 2;
                int textY = baseY - 10 - yOffset;
                graphics.m_280488_(mc.f_91062_, timerText, textX, textY, 0xFFFF5555);
            }
        });
    }
}
