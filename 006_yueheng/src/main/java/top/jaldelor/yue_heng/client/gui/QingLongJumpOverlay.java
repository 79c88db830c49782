/*
 * Holds the state of an on-screen key prompt and draws it. setShowPrompt either turns the prompt
 * on with an upper-cased key name and rebuilds both text lines, or turns it off and clears the
 * key. Other client code reads this state through isPromptVisible and getExpectedKey. Each frame
 * the render handler draws a large flashing prompt with a smaller hint below it near screen
 * centre.
 */
package top.jaldelor.yue_heng.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.Yue_heng;

/**
 * Displays a flashing prompt telling the player which key to press.
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = Yue_heng.MODID, value = Dist.CLIENT)
public class QingLongJumpOverlay {

    private static boolean showPrompt = false;
    private static long promptStartTime = 0;
    private static String promptText = "跳跃！";
    private static String hintText = "立即按空格跳跃一次！";
    private static String expectedKey = "";

    private static final int QING_LONG_COLOR = 0x00FFFF;

    public static void setShowPrompt(boolean show, String key) {
        showPrompt = show;
        if (show) {
            promptStartTime = System.currentTimeMillis();
            // A null key becomes an empty string, which makes both text builders fall back to
            // their generic wording.
            expectedKey = key == null ? "" : key.toUpperCase();
            promptText = buildPromptText(expectedKey);
            hintText = buildHintText(expectedKey);
        } else {
            expectedKey = "";
        }
    }

    public static boolean isPromptVisible() {
        return showPrompt;
    }

    public static String getExpectedKey() {
        return expectedKey;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        if (!showPrompt) return;
        // The Post event fires after every vanilla overlay; filtering to HOTBAR draws the prompt
        // once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        // With no local player, or one failing the m_6084_ check, the prompt state is cleared here
        // rather than left waiting.
        if (mc.f_91074_ == null || !mc.f_91074_.m_6084_()) {
            showPrompt = false;
            expectedKey = "";
            return;
        }

        GuiGraphics guiGraphics = event.getGuiGraphics();

        long elapsed = System.currentTimeMillis() - promptStartTime;
        int alpha = 255;
        // The flash alternates every 150 ms: elapsed 0 to 149 gives alpha 200, 150 to 299 gives
        // 255, and so on.
        if ((elapsed / 150) % 2 == 0) {
            alpha = 200;
        }
        // Alpha goes in the top byte, so with 200 the colour becomes 0xC800FFFF.
        int color = (alpha << 24) | QING_LONG_COLOR;

        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // The width is measured at normal size, but -textWidth/2 is applied inside the 3x
        // transform, which keeps the scaled prompt centred.
        int textWidth = mc.f_91062_.m_92895_(promptText);
        float scale = 3.0f;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(screenWidth / 2.0f, screenHeight / 2.0f - 50, 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
        guiGraphics.m_280056_(mc.f_91062_, promptText, -textWidth / 2, 0, color, true);
        guiGraphics.m_280168_().m_85849_();

        int hintWidth = mc.f_91062_.m_92895_(hintText);
        guiGraphics.m_280056_(mc.f_91062_, hintText, (screenWidth - hintWidth) / 2, screenHeight / 2, 0xFFFFFFFF, true);
    }

    private static String buildPromptText(String key) {
        if (key == null || key.isEmpty()) {
            return "按键提示！";
        }
        return "按下 " + key + "！";
    }

    private static String buildHintText(String key) {
        if (key == null || key.isEmpty()) {
            return "立即按下指定按键一次！";
        }
        return "立即按下 " + key + " 一次！";
    }
}
