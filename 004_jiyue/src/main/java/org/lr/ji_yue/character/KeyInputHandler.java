/*
 * Turns the mod's key presses into client actions and server requests. The tick handler consumes
 * queued clicks of the music and upgrade keys: it sends a music-toggle request, or opens
 * UpgradeScreen when no screen is open. The key-event handler reacts to raw presses of the scroll,
 * rage and inlay keys while a player exists and no screen is open, sending the matching packet
 * through NetworkHandler. The inlay request carries the inventory slot index of the held weapon.
 */
package org.lr.ji_yue.character;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.OpenInscriptionTablePacket;
import org.lr.ji_yue.network.character.ToggleMusicPacket;
import org.lr.ji_yue.network.character.rage.ActivateSpiritPacket;
import org.lr.ji_yue.network.inlay.OpenInlayScreenPacket;
import org.lr.ji_yue.upgrade.UpgradeScreen;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class KeyInputHandler {

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Each queued click is consumed once, so one press triggers one request even if the key
        // stays down.
        if (KeyBindings.MUSIC_KEY != null && KeyBindings.MUSIC_KEY.m_90859_()) {
            ToggleMusicPacket.sendToServer();
        }

        if (KeyBindings.UP_KEY != null && KeyBindings.UP_KEY.m_90859_()) {
            Minecraft minecraft = Minecraft.m_91087_();
            // Opens only when no other screen is showing, so an open menu is never replaced.
            if (minecraft.f_91074_ != null && minecraft.f_91080_ == null) {
                minecraft.m_91152_(new UpgradeScreen(minecraft.f_91074_));
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Key events outside a world, or while any screen (chat included) is open, are ignored.
        if (mc.f_91074_ == null) return;
        if (mc.f_91080_ != null) return;

        // Only the initial press counts; repeat and release actions are ignored.
        if (event.getAction() == GLFW.GLFW_PRESS) {
            // The key is matched through the mapping by key code and scan code, so rebinding keeps
            // working.
            if (KeyBindings.SCROLL_KEY.isActiveAndMatches(InputConstants.m_84827_(event.getKey(), event.getScanCode()))) {
                NetworkHandler.INSTANCE.sendToServer(new OpenInscriptionTablePacket());
            }

            if (KeyBindings.RAGE_KEY.isActiveAndMatches(InputConstants.m_84827_(event.getKey(), event.getScanCode()))) {
                NetworkHandler.INSTANCE.sendToServer(new ActivateSpiritPacket());
            }

            if (KeyBindings.INLAY_KEY.isActiveAndMatches(InputConstants.m_84827_(event.getKey(), event.getScanCode()))) {
                ItemStack mainHand = mc.f_91074_.m_21205_();
                if (InlayHelper.isInlayableWeapon(mainHand)) {
                    int slotIndex = -1;
                    // The slot is found by identity (==), not equality, so only the exact held
                    // stack matches; the index sent is its position in the main inventory list.
                    for (int i = 0; i < mc.f_91074_.m_150109_().f_35974_.size(); i++) {
                        if (mc.f_91074_.m_150109_().f_35974_.get(i) == mainHand) {
                            slotIndex = i;
                            break;
                        }
                    }
                    // If the held stack is not found in that list, no request is sent.
                    if (slotIndex != -1) {
                        NetworkHandler.INSTANCE.sendToServer(new OpenInlayScreenPacket(slotIndex));
                    }
                    return;
                }
            }
        }
    }
}
