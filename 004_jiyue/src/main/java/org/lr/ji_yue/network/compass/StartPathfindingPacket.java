/*
 * Client-to-server request to start guiding the player toward one stored waypoint. On the server
 * thread, the handler looks up the waypoint by index on the compass in the given hand and records
 * it as the player's target in PathfindingManager. It then sends a SyncPathTargetPacket back to
 * the same player so the client can draw the HUD. The server target is set before the client is
 * told, so both sides hold the same position and dimension.
 */
package org.lr.ji_yue.network.compass;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.PathfindingManager;
import org.lr.ji_yue.item.compass.WaypointCompass;
import org.lr.ji_yue.network.NetworkHandler;

public class StartPathfindingPacket {
    private final InteractionHand hand;
    private final int index;

    public StartPathfindingPacket(InteractionHand hand, int index) {
        this.hand = hand;
        this.index = index;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        buf.writeInt(index);
    }

    public static StartPathfindingPacket decode(FriendlyByteBuf buf) {
        return new StartPathfindingPacket(buf.m_130066_(InteractionHand.class), buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The checks are nested here instead of returning early. A missing sender, a different
            // held item or a bad index each end the request silently.
            if (player != null) {
                ItemStack stack = player.m_21120_(hand);
                if (stack.m_41720_() instanceof WaypointCompass) {
                    List<WaypointCompass.Waypoint> waypoints = WaypointCompass.getWaypoints(stack);
                    // An index outside 0..size-1, including any negative value from the client,
                    // changes nothing and sends nothing back, so the client keeps whatever target
                    // it already had.
                    if (index >= 0 && index < waypoints.size()) {
                        WaypointCompass.Waypoint wp = waypoints.get(index);
                        BlockPos target = wp.pos;
                        ResourceKey<Level> dimension = wp.dimension;

                        // 设置服务端寻路目标
                        PathfindingManager.setTarget(player, target, dimension);

                        // 同步给客户端渲染 HUD
                        NetworkHandler.sendToPlayer(new SyncPathTargetPacket(target, dimension), player);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
