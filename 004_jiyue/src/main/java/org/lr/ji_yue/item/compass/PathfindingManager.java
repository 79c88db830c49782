/*
 * Tracks one navigation target per player UUID on the server and drops it when the player arrives.
 * setTarget overwrites any earlier target, clearTarget and logging out remove it, and getTarget
 * returns null when none is held. At the end of every server tick each entry is checked. Players
 * missing from the player list are pruned, and players in another dimension are skipped. A player
 * within 1.5 blocks of the target's block centre loses the entry and is sent a packet carrying two
 * nulls.
 */
package org.lr.ji_yue.item.compass;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.compass.SyncPathTargetPacket;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PathfindingManager {

    /**
     * Keyed by UUID, so each tick resolves the live player through the server's player list
     * instead of holding a player reference.
     */
    private static final Map<UUID, TargetInfo> targets = new HashMap<>();

    public static void setTarget(ServerPlayer player, BlockPos target, ResourceKey<Level> dimension) {
        targets.put(player.m_20148_(), new TargetInfo(target, dimension));
    }

    public static void clearTarget(ServerPlayer player) {
        targets.remove(player.m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) targets.remove(player.m_20148_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // An explicit Iterator lets entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, TargetInfo>> iterator = targets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TargetInfo> entry = iterator.next();

            ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(entry.getKey());
            // No online player has this UUID, so the entry is discarded.
            if (player == null) {
                iterator.remove();
                continue;
            }

            TargetInfo info = entry.getValue();
            // A dimension mismatch keeps the entry for when the player returns.
            if (!player.m_9236_().m_46472_().equals(info.dimension)) continue;
            BlockPos target = info.pos;
            Vec3 playerPos = player.m_20182_();
            Vec3 targetPos = Vec3.m_82539_(target);
            // Target reached: drop it and tell the client to clear its path
            if (playerPos.m_82557_(targetPos) < 2.25) {
                // The test is on squared distance, so 2.25 means within 1.5 blocks of the block
                // centre; a target at (10, 64, 10) has centre (10.5, 64.5, 10.5), and feet at
                // (10.5, 64, 10.5) are 0.25 away squared, which counts as arrived.
                iterator.remove();
                NetworkHandler.sendToPlayer(new SyncPathTargetPacket(null, null), player);
            }
        }
    }

    public static TargetInfo getTarget(ServerPlayer player) {
        return targets.get(player.m_20148_());
    }

    /**
     * Immutable pair of target block and dimension, stored per player.
     */
    public static class TargetInfo {
        public final BlockPos pos;
        public final ResourceKey<Level> dimension;

        public TargetInfo(BlockPos pos, ResourceKey<Level> dimension) {
            this.pos = pos;
            this.dimension = dimension;
        }
    }
}
