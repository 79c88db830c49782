/*
 * Keeps per-player HunFan respawn data across respawns and applies a short forced-health window
 * after a matching respawn. The Forge event subscribers here share state only through the
 * HUNFAN_RESPAWN capability. attachCapability gives each player the capability, and onPlayerClone
 * copies its NBT from the old entity to the new one. onPlayerRespawn arms the window when the
 * stored point matches the player's respawn position and dimension, and onPlayerTick spends it one
 * end-phase tick at a time. The clone copy has to land before the respawn handler reads the
 * capability, or the stored point would be missing.
 */
package org.lr.ji_yue.item.hun_fan;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RespawnEventHandler {

    @SubscribeEvent
    public static void attachCapability(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof net.minecraft.world.entity.player.Player) {
            event.addCapability(ResourceLocation.fromNamespaceAndPath("ji_yue", "hunfan_respawn"), new HunFanRespawnCapability.Provider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        net.minecraft.world.entity.player.Player oldPlayer = event.getOriginal();
        net.minecraft.world.entity.player.Player newPlayer = event.getEntity();

        // The original entity's capabilities are already invalidated when Clone fires, so without
        // reviving them getCapability would come back empty and nothing would be copied.
        oldPlayer.reviveCaps();
        // The copy runs on every clone; there is no check on how the clone came about.
        oldPlayer.getCapability(HunFanRespawnCapability.HUNFAN_RESPAWN).ifPresent(oldCap -> {
            CompoundTag nbt = oldCap.serializeNBT();
            newPlayer.getCapability(HunFanRespawnCapability.HUNFAN_RESPAWN).ifPresent(newCap -> newCap.deserializeNBT(nbt));
        });
        // Invalidated again once the copy is done, so the discarded entity's revived capabilities
        // are not left live.
        oldPlayer.invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BlockPos respawnPos = serverPlayer.m_8961_();
            ResourceKey<Level> respawnDim = serverPlayer.m_8963_();

            // Either value can be null; in that case nothing is armed.
            if (respawnPos != null && respawnDim != null) {
                serverPlayer.getCapability(HunFanRespawnCapability.HUNFAN_RESPAWN).ifPresent(cap -> {
                    // Position and dimension must both equal the capability's stored point; a
                    // spawn anywhere else leaves the flags untouched.
                    if (cap.hasRespawnPoint() && cap.getRespawnPos().equals(respawnPos) && cap.getRespawnDimension().equals(respawnDim)) {
                        cap.setPendingRespawnHealth(true);
                        // Five ticks of forced health, spent by onPlayerTick.
                        cap.setForceHealthTicks(5);
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the counter drops once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        
        if (event.player instanceof ServerPlayer serverPlayer) {
            if (serverPlayer.m_9236_().f_46443_) return;
            var capOpt = serverPlayer.getCapability(HunFanRespawnCapability.HUNFAN_RESPAWN);
            capOpt.ifPresent(cap -> {
                int ticks = cap.getForceHealthTicks();
                if (ticks > 0) {
                    // Each remaining tick passes 2.0f to m_21153_ and then decrements. With the 5
                    // set on respawn, this runs on five consecutive ticks (5, 4, 3, 2, 1) and
                    // stops at 0.
                    serverPlayer.m_21153_(2.0f);
                    cap.setForceHealthTicks(ticks - 1);
                }
                // The pending flag is cleared on the first tick after it is set; this class reads
                // it for nothing else.
                if (cap.hasPendingRespawnHealth()) {
                    cap.setPendingRespawnHealth(false);
                }
            });
        }
    }
}
