package org.lr.ji_yue.network.character.charge;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.character.xm.MidClickSkill;

/**
 * Has no fields. A middle click with a great sword; MidClickSkill checks the sword and the
 * cooldown on the server.
 */
public class MidClickPacket {

    public static void encode(MidClickPacket msg, FriendlyByteBuf buf) {}

    public static MidClickPacket decode(FriendlyByteBuf buf) {
        return new MidClickPacket();
    }

    public static void handle(MidClickPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                MidClickSkill.onMidClick(player, player.m_9236_());
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
