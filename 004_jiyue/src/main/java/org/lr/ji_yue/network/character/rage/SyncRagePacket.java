/*
 * Copies one player's rage state from server to client. It carries the UUID, rage, active flag and
 * timer, which encode and decode handle in that order. On the queued thread the player is found by
 * UUID in the current client level, and the handler stops if there is no level or no such player.
 * The capability values are then overwritten with the packet's values.
 */
package org.lr.ji_yue.network.character.rage;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.spe.rage.RageCapability;

// ===== 战意同步包（服务端->客户端） =====
public record SyncRagePacket(UUID playerUUID, int rage, boolean active, int timer) {

    public static void encode(SyncRagePacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerUUID);
        buf.writeInt(msg.rage);
        buf.writeBoolean(msg.active);
        buf.writeInt(msg.timer);
    }

    public static SyncRagePacket decode(FriendlyByteBuf buf) {
        return new SyncRagePacket(buf.m_130259_(), buf.readInt(), buf.readBoolean(), buf.readInt());
    }

    public static void handle(SyncRagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            var mc = Minecraft.m_91087_();
            // Without a client level there is no player to update, so the packet is dropped.
            if (mc.f_91073_ == null) return;
            var player = mc.f_91073_.m_46003_(msg.playerUUID);
            if (player == null) return;

            LazyOptional<RageCapability.IRage> cap = player.getCapability(RageCapability.RAGE);
            cap.ifPresent(rage -> {
                // Read before the setters run. Comparing it with msg.active limits the sound to an
                // inactive-to-active change, so repeated syncs while active stay silent. The sound
                // is also limited to the local player.
                boolean wasActive = rage.isBattleSpiritActive();
                rage.setRage(msg.rage);
                rage.setBattleSpiritActive(msg.active);
                rage.setBattleSpiritTimer(msg.timer);

                // 激活时播放音效
                if (!wasActive && msg.active && player == mc.f_91074_) {
                    player.m_5496_(Main.RAGE_SOUND.get(), 1.0f, 1.0f);
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
