/*
 * Implements a hold-R interaction with custom NPCs on the client. On the first tick R is down, it
 * picks the nearest custom NPC around the player and, if Equal.character(player, 7) holds, starts
 * a timer. Holding for 3 seconds while the target stays alive and within 3 blocks sends
 * PacketStoleAction with the entity id. Releasing, losing the target or finishing all go through
 * cancelPress. A scan every 500 ms shows or clears an action-bar prompt naming the key as an NPC
 * enters or leaves range, and onRenderGui draws a bar from the shared progress field.
 */
package org.lr.ji_yue.character.capability;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import noppes.npcs.entity.EntityCustomNpc;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.PacketStoleAction;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class ClientRKeyHandler {

    /**
     * Built in the static initializer but only takes input after register adds it during
     * key-mapping registration.
     */
    public static final KeyMapping R_KEY = new KeyMapping(
            "key.ji_yue.stole",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            "key.category.ji_yue"
    );

    /**
     * Wall-clock milliseconds when the current hold began; -1 when no hold is active.
     */
    private static long startPressTime = -1;
    private static Entity targetNpc = null;
    private static boolean isPressing = false;
    /**
     * Hold progress from 0 to 100, shared with onRenderGui; cancelPress resets it to 0.
     */
    private static int progress = 0;

    private static final double MAX_DISTANCE = 3.0;
    /**
     * Squared so it compares directly with squared distances: 3 blocks gives 9.0.
     */
    private static final double MAX_DISTANCE_SQ = MAX_DISTANCE * MAX_DISTANCE;

    private static long lastScanTime = 0;
    /**
     * Milliseconds between prompt scans in checkNpcPresence.
     */
    private static final long SCAN_INTERVAL = 500;

    /**
     * Last shown prompt state, so the action bar is written only when it changes.
     */
    private static boolean wasNpcInRange = false;

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(R_KEY);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        boolean isDown = R_KEY.m_90857_();
        if (isDown) {
            // First tick of a hold: the target is chosen here once and kept for the whole hold.
            if (!isPressing) {
                startPressTime = System.currentTimeMillis();
                targetNpc = findNearestValidNpc(player);
                if (targetNpc != null && Equal.character(player, 7)) {
                    isPressing = true;
                    progress = 0;
                } else {
                    // With no target or a failed check, isPressing stays false, so each later tick
                    // with R still down searches again and clears the action bar again.
                    cancelPress();
                }
            } else {
                // The target is re-validated every tick; if it is gone, no longer alive or beyond
                // 3 blocks, the hold is cancelled.
                if (targetNpc == null || !targetNpc.m_6084_() ||
                        player.m_20280_(targetNpc) > MAX_DISTANCE_SQ) {
                    cancelPress();
                } else {
                    long pressDuration = System.currentTimeMillis() - startPressTime;
                    int maxTime = 3000;
                    // Progress comes from elapsed time: 1500 ms gives 1500*100/3000 = 50; integer
                    // division floors, and 3000 ms or more reaches 100.
                    progress = (int)((pressDuration * 100) / maxTime);
                    if (progress >= 100) {
                        // Sent once per hold, because cancelPress resets isPressing; keeping R
                        // down then starts a fresh 3-second cycle on the next tick.
                        NetworkHandler.INSTANCE.sendToServer(new PacketStoleAction(targetNpc.m_19879_()));
                        cancelPress();
                    }
                }
            }
        } else {
            if (isPressing) {
                cancelPress();
            }
        }

        // Runs every tick whatever the key state; the method throttles itself.
        checkNpcPresence(mc, player);
    }

    /**
     * Resets all hold state and clears the action-bar text, which also removes a displayed prompt.
     */
    private static void cancelPress() {
        isPressing = false;
        startPressTime = -1;
        targetNpc = null;
        progress = 0;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_5661_(Component.m_237119_(), true);
        }
    }

    private static Entity findNearestValidNpc(LocalPlayer player) {
        // Searches the player's bounding box grown by 3 blocks, excluding the player and keeping
        // only custom NPCs, then sorts by ascending squared distance so the first entry is the
        // nearest; returns null when none are found.
        List<Entity> npcs = player.m_9236_().m_6249_(player,
                player.m_20191_().m_82400_(MAX_DISTANCE),
                e -> e instanceof EntityCustomNpc);
        if (npcs.isEmpty()) return null;
        npcs.sort(Comparator.comparingDouble(player::m_20280_));
        return npcs.get(0);
    }

    private static void checkNpcPresence(Minecraft mc, LocalPlayer player) {
        long now = System.currentTimeMillis();
        // Throttles the scan to at most once per 500 ms.
        if (now - lastScanTime < SCAN_INTERVAL) return;
        lastScanTime = now;

        // For players failing the check, any prompt still shown is cleared and no scan runs.
        if (!Equal.character(player, 7)) {
            if (wasNpcInRange) {
                player.m_5661_(Component.m_237119_(), true);
                wasNpcInRange = false;
            }
            return;
        }

        Entity npc = findNearestValidNpc(player);
        // The box search can return an NPC in a corner more than 3 blocks away, so range is
        // rechecked by squared distance.
        boolean inRange = npc != null && player.m_20280_(npc) <= MAX_DISTANCE_SQ;

        // The action bar is written only when the in-range state flips, not on every scan.
        if (inRange != wasNpcInRange) {
            wasNpcInRange = inRange;
            if (inRange) {
                player.m_5661_(
                        Component.m_237113_("按住 ")
                                .m_7220_(R_KEY.m_90863_())
                                .m_130946_(" 偷窃"),
                        true
                );
            } else {
                player.m_5661_(Component.m_237119_(), true);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // Draws only during an active hold that has made some progress.
        if (!isPressing || progress <= 0) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        GuiGraphics gui = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        int barWidth = 200;
        int barHeight = 20;
        // The bar is centred horizontally, 50 pixels above the bottom of the GUI-scaled window.
        int barX = (width - barWidth) / 2;
        int barY = height - 50;

        // Draws a translucent black background, then a green fill proportional to progress (50%
        // fills 100 of 200 px), then a white outline and the percentage text.
        gui.m_280509_(barX, barY, barX + barWidth, barY + barHeight, 0x80000000);
        int fillWidth = (int)(barWidth * (progress / 100.0f));
        gui.m_280509_(barX, barY, barX + fillWidth, barY + barHeight, 0xFF00FF00);
        gui.m_280637_(barX, barY, barWidth, barHeight, 0xFFFFFFFF);
        gui.m_280614_(mc.f_91062_, Component.m_237113_(progress + "%"), barX + 10, barY + 5, 0xFFFFFF, true);
    }
}
