/*
 * Tracks the glow key each client tick as hold-to-activate state: isGlowingActive turns true on
 * the press edge and false on the release edge, and GlowingHandler reads it through
 * isGlowingActive(). On each press edge, if Equal.character(player, 8) holds, a PlaySoundPacket is
 * sent to the server.
 */
package org.lr.ji_yue.character;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.PlaySoundPacket;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class GlowingKeyHandler {

    private static boolean isGlowingActive = false;
    /**
     * Key state from the previous tick, used to detect press and release edges.
     */
    private static boolean wasPressed = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        boolean pressed = KeyBindings.GLOW_KEY.m_90857_();

        // Because only the edge is acted on, holding the key sends one packet per press, not one
        // per tick.
        if (pressed && !wasPressed) {
            isGlowingActive = true;
            if (Equal.character(Minecraft.m_91087_().f_91074_, 8)) {
                NetworkHandler.sendToServer(new PlaySoundPacket());
            }
        } else if (!pressed && wasPressed) {
            isGlowingActive = false;
        }

        // Must come after the edge checks so the next tick compares against this tick's state.
        wasPressed = pressed;
    }

    public static boolean isGlowingActive() {
        return isGlowingActive;
    }
}
