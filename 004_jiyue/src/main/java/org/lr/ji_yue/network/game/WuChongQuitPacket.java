package org.lr.ji_yue.network.game;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.game.WuChongGameManager;

/**
 * Has no fields. Sent when the game screen closes; ending a session that is already gone does
 * nothing.
 */
public class WuChongQuitPacket {

    public static void encode(WuChongQuitPacket packet, FriendlyByteBuf buf) {}

    public static WuChongQuitPacket decode(FriendlyByteBuf buf) {
        return new WuChongQuitPacket();
    }

    public static void handle(WuChongQuitPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                WuChongGameManager.endGame(player.m_20148_());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
