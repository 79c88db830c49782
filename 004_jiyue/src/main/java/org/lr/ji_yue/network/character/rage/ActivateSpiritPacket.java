/*
 * Client request to enter battle spirit mode, applied to the sending player on the server. It acts
 * only when the player's RageCapability holds rage of at least 100 and battle spirit is not yet
 * active. A repeat request while active, or one with too little rage, does nothing. On success the
 * state is set, exclusive cooldowns are cleared, and the same values are broadcast with
 * NetworkHandler.sendToTracking.
 */
package org.lr.ji_yue.network.character.rage;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.spe.rage.RageCapability;
import org.lr.ji_yue.spe.rage.RageEvents;

public class ActivateSpiritPacket {

    public static void encode(ActivateSpiritPacket msg, FriendlyByteBuf buf) {}
    public static ActivateSpiritPacket decode(FriendlyByteBuf buf) { return new ActivateSpiritPacket(); }

    public static void handle(ActivateSpiritPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            player.getCapability(RageCapability.RAGE).ifPresent(rage -> {
                if (rage.getRage() >= 100 && !rage.isBattleSpiritActive()) {
                    rage.setBattleSpiritActive(true);
                    rage.setBattleSpiritTimer(140);
                    // Any rage above 100 is pulled down to exactly 100, which matches the value
                    // sent in the sync packet.
                    rage.setRage(100);

                    // 清除专属技能CD
                    RageEvents.clearExclusiveCooldowns(player);

                    // The UUID, rage 100, active true and timer 140 sent here must stay in step
                    // with the setters above.
                    NetworkHandler.sendToTracking(new SyncRagePacket(
                            player.m_20148_(), 100,
                            true, 140), player);
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
