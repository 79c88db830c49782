package org.lr.ji_yue.network.brew;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.lr.ji_yue.network.NetworkHandler;

/**
 * Vanilla does not send a stand's persistent data or items to clients, so each change BrewingStandBlockEntityMixin
 * sees is sent to the players in the stand's level.
 */
public class BrewingStandSyncHelper {

    public static void syncBrewingStandToTracking(Level level, BlockPos pos, BrewingStandBlockEntity stand) {
        if (level.f_46443_) return;
        BrewingStandSyncPacket packet = new BrewingStandSyncPacket(pos, stand.getPersistentData().m_6426_(), stand.f_58975_);
        for (var player : level.m_6907_()) {
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHandler.sendToPlayer(packet, serverPlayer);
            }
        }
    }

    public static void onPersistentDataChanged(Level level, BlockPos pos, BrewingStandBlockEntity stand) {
        syncBrewingStandToTracking(level, pos, stand);
    }

    public static void onItemsChanged(Level level, BlockPos pos, BrewingStandBlockEntity stand) {
        syncBrewingStandToTracking(level, pos, stand);
    }
}
