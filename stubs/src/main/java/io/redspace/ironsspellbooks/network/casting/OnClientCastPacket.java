// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.network.casting;

import java.util.function.Supplier;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the caster's client that a spell was cast, for the client's own cast effects. Those effects are drawing and
 * sound, which do nothing here; the server-side cast data does not travel.
 */
public class OnClientCastPacket {
    private final String spellId;
    private final int level;
    private final CastSource castSource;

    public OnClientCastPacket(String spellId, int level, CastSource castSource, ICastData castData) {
        this.spellId = spellId;
        this.level = level;
        this.castSource = castSource;
    }

    public OnClientCastPacket(FriendlyByteBuf buf) {
        this.spellId = buf.m_130277_();
        this.level = buf.readInt();
        this.castSource = buf.m_130066_(CastSource.class);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(spellId);
        buf.writeInt(level);
        buf.m_130068_(castSource);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
    }
}
