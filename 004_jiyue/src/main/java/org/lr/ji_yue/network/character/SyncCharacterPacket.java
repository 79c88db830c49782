/*
 * Tells clients which character a player has, keyed by that player's UUID, and feeds it into
 * ClientCharacterCache. A null characterId is allowed. encode writes a presence flag and writes
 * the string only when it is non-null. decode reads the string only when that flag is true and
 * returns null otherwise. handle queues the cache update and runs it only on the client dist.
 */
package org.lr.ji_yue.network.character;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.character.character.ClientCharacterCache;

public class SyncCharacterPacket {
    private final UUID playerUUID;
    private final String characterId;

    public SyncCharacterPacket(UUID playerUUID, String characterId) {
        this.playerUUID = playerUUID;
        this.characterId = characterId;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130077_(playerUUID);
        // The flag must come before the string so decode knows whether a string follows.
        buf.writeBoolean(characterId != null);
        if (characterId != null) {
            buf.m_130070_(characterId);
        }
    }

    public static SyncCharacterPacket decode(FriendlyByteBuf buf) {
        UUID uuid = buf.m_130259_();
        boolean hasChar = buf.readBoolean();
        String charId = hasChar ? buf.m_130277_() : null;
        return new SyncCharacterPacket(uuid, charId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // 更新客户端角色缓存
                ClientCharacterCache.update(playerUUID, characterId);
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
