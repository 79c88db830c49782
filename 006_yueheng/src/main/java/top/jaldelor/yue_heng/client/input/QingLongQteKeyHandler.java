/*
 * Sends a QingLongKeyPressPacket to the server once per press of the key that the
 * QingLongJumpOverlay prompt expects, and only while that prompt is visible. On the end phase of
 * each client tick, it maps the expected letter to a KeyMapping and compares the key's down state
 * with the one saved on the previous tick. The three static fields carry that state between ticks.
 * They are cleared whenever the prompt hides or its key is null or empty.
 */
package top.jaldelor.yue_heng.client.input;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.client.gui.QingLongJumpOverlay;
import top.jaldelor.yue_heng.network.ModNetwork;
import top.jaldelor.yue_heng.network.packet.QingLongKeyPressPacket;

/**
 * 客户端：只在青龙 QTE 提示时检测单个按键并通知服务端
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "yue_heng", value = Dist.CLIENT)
public class QingLongQteKeyHandler {

    private static boolean lastPressed = false;
    private static boolean lastPromptVisible = false;
    private static String lastKey = "";

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in two phases; only END is handled, so the edge check runs once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }

        boolean promptVisible = QingLongJumpOverlay.isPromptVisible();
        String expectedKey = QingLongJumpOverlay.getExpectedKey();

        if (!promptVisible || expectedKey == null || expectedKey.isEmpty()) {
            lastPressed = false;
            lastPromptVisible = false;
            lastKey = "";
            return;
        }

        KeyMapping keyMapping = getKeyMapping(mc, expectedKey);
        if (keyMapping == null) {
            return;
        }

        boolean isDown = keyMapping.m_90857_();
        // The first tick of a prompt, or of a switch to a new key, only records the state. If A is
        // already held when a prompt asking for A appears, no packet goes out until A is released
        // and pressed again.
        if (!lastPromptVisible || !expectedKey.equals(lastKey)) {
            lastPressed = isDown;
            lastPromptVisible = true;
            lastKey = expectedKey;
            return;
        }

        if (isDown && !lastPressed) {
            // 上升沿触发
            ModNetwork.CHANNEL.sendToServer(new QingLongKeyPressPacket(expectedKey));
        }
        lastPressed = isDown;
    }

    /**
     * Only the letters W, A, S and D resolve; any other string gives null, and the tick then
     * returns without touching the saved fields.
     */
    private static KeyMapping getKeyMapping(Minecraft mc, String key) {
        return switch (key) {
            case "W" -> mc.f_91066_.f_92085_;
            case "A" -> mc.f_91066_.f_92086_;
            case "S" -> mc.f_91066_.f_92087_;
            case "D" -> mc.f_91066_.f_92088_;
            default -> null;
        };
    }
}
