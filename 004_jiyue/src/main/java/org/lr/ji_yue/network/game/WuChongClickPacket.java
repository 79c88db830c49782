/*
 * Sends the type a player clicked in the WuChong game to the server. There, handle passes the
 * clicked type and the sending ServerPlayer to WuChongGameManager.handleClick inside enqueueWork.
 * encode and decode both use a single writeInt and readInt, so they stay symmetric.
 */
package org.lr.ji_yue.network.game;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.game.WuChongGameManager;

public class WuChongClickPacket {
    private final int clickedType;

    public WuChongClickPacket(int clickedType) {
        this.clickedType = clickedType;
    }

    public static void encode(WuChongClickPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.clickedType);
    }

    public static WuChongClickPacket decode(FriendlyByteBuf buf) {
        return new WuChongClickPacket(buf.readInt());
    }

    public static void handle(WuChongClickPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The sender is read inside the queued task, and a null sender drops the click without
            // calling the manager.
            if (player != null) {
                WuChongGameManager.handleClick(player, packet.clickedType);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
