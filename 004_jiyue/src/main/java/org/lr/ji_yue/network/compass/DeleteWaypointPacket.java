/*
 * Client-to-server request that removes one waypoint, by list index, from the compass in the given
 * hand. The server re-checks the held item and the index, then deletes the entry. If the deleted
 * entry matches the player's current PathfindingManager target in both position and dimension, the
 * handler clears that target. It then sends an empty SyncPathTargetPacket so the client HUD drops
 * the target as well.
 */
package org.lr.ji_yue.network.compass;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.PathfindingManager;
import org.lr.ji_yue.item.compass.WaypointCompass;
import org.lr.ji_yue.network.NetworkHandler;

public class DeleteWaypointPacket {
    private final InteractionHand hand;
    private final int index;

    public DeleteWaypointPacket(InteractionHand hand, int index) {
        this.hand = hand;
        this.index = index;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        buf.writeInt(index);
    }

    public static DeleteWaypointPacket decode(FriendlyByteBuf buf) {
        return new DeleteWaypointPacket(buf.m_130066_(InteractionHand.class), buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof WaypointCompass) {
                List<WaypointCompass.Waypoint> waypoints = WaypointCompass.getWaypoints(stack);
                // The index comes from the client; any value outside 0..size-1, including
                // negatives, is ignored with no effect and no reply.
                if (index >= 0 && index < waypoints.size()) {
                    // The entry is read before removal so its position and dimension can still be
                    // compared with the active target afterwards.
                    WaypointCompass.Waypoint deleted = waypoints.get(index);
                    WaypointCompass.removeWaypoint(stack, index);

                    // 检查是否删除了当前正在寻路的目标
                    PathfindingManager.TargetInfo current = PathfindingManager.getTarget(player);
                    // Both parts must match, because the same coordinates in another dimension are
                    // a different place.
                    if (current != null && current.pos.equals(deleted.pos) && current.dimension.equals(deleted.dimension)) {
                        PathfindingManager.clearTarget(player);
                        // 同步给客户端清除 HUD
                        NetworkHandler.sendToPlayer(new SyncPathTargetPacket(null, null), player);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
