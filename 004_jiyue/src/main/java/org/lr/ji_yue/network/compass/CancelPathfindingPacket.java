/*
 * Client-to-server request to stop pathfinding, answered with a SyncPathTargetPacket so the
 * sender's client drops its target as well.
 */
package org.lr.ji_yue.network.compass;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.PathfindingManager;
import org.lr.ji_yue.network.NetworkHandler;

/**
 * Has no fields. Clears the sender's pathfinding target and tells its client to clear the HUD.
 */
public class CancelPathfindingPacket {

    /**
     * Instance method with nothing to write; NetworkHandler registers it as an unbound method
     * reference.
     */
    public void encode(FriendlyByteBuf buf) {}

    public static CancelPathfindingPacket decode(FriendlyByteBuf buf) {
        return new CancelPathfindingPacket();
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            PathfindingManager.clearTarget(player);
            // The two nulls mean no target, and the reply goes only to the sender.
            NetworkHandler.sendToPlayer(new SyncPathTargetPacket(null, null), player);
        });
        ctx.get().setPacketHandled(true);
    }
}
