// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.network;

import java.util.function.Supplier;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Tells a client its player's mana. */
public class SyncManaPacket {
    private final float mana;

    public SyncManaPacket(MagicData magicData) {
        this.mana = magicData.getMana();
    }

    public SyncManaPacket(FriendlyByteBuf buf) {
        this.mana = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeFloat(mana);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        ClientHandler.setMana(mana);
    }

    /** The client part, in a class of its own so that a dedicated server never loads the client's classes. */
    private static final class ClientHandler {
        static void setMana(float mana) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft != null && minecraft.f_91074_ != null) {
                MagicData.getPlayerMagicData(minecraft.f_91074_).setMana(mana);
            }
        }
    }
}
