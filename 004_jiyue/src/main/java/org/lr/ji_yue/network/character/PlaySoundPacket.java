package org.lr.ji_yue.network.character;

import com.galrenex.ji_yue_boss.init.ModSounds;
import com.galrenex.ji_yue_boss.util.Utils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no fields. Sent when a character-8 player presses the glow key; the server plays one of the
 * tian yan sounds, which UtilsMixin silences while the player's music is off.
 */
public class PlaySoundPacket {

    public static void encode(PlaySoundPacket msg, FriendlyByteBuf buf) {}

    public static PlaySoundPacket decode(FriendlyByteBuf buf) {
        return new PlaySoundPacket();
    }

    public static void handle(PlaySoundPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                Utils.playRandomSound(ModSounds.TIAN_YAN_SOUNDS, player.m_9236_(), player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
