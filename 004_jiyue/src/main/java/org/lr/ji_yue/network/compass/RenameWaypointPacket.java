/*
 * Client-to-server request that renames the waypoint at an index on the compass in the given hand.
 * The name crosses the wire capped at 50 characters. On the server thread the handler trims the
 * name and applies it only when something remains.
 */
package org.lr.ji_yue.network.compass;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.WaypointCompass;

public class RenameWaypointPacket {
    private final InteractionHand hand;
    private final int index;
    private final String newName;

    public RenameWaypointPacket(InteractionHand hand, int index, String newName) {
        this.hand = hand;
        this.index = index;
        this.newName = newName;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        buf.writeInt(index);
        // Uses the same 50-character cap as decode, so both sides agree on the limit.
        buf.m_130072_(newName, 50);
    }

    public static RenameWaypointPacket decode(FriendlyByteBuf buf) {
        return new RenameWaypointPacket(buf.m_130066_(InteractionHand.class), buf.readInt(), buf.m_130136_(50));
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof WaypointCompass) {
                String trimmed = newName.trim();
                // Unlike adding a waypoint, a blank name is dropped here rather than replaced with
                // a default. The length test repeats the 50-character cap on the trimmed text.
                if (!trimmed.isEmpty() && trimmed.length() <= 50) {
                    WaypointCompass.updateWaypointName(stack, index, trimmed);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
