// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.setup;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.network.casting.OnClientCastPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's own network channel and its messages to clients. */
public class PacketDistributor {
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(IronsSpellbooks.MODID, "main"),
            () -> VERSION, VERSION::equals, VERSION::equals);

    public static void register() {
        CHANNEL.messageBuilder(SyncManaPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncManaPacket::toBytes).decoder(SyncManaPacket::new).consumerMainThread(SyncManaPacket::handle).add();
        CHANNEL.messageBuilder(OnClientCastPacket.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OnClientCastPacket::toBytes).decoder(OnClientCastPacket::new).consumerMainThread(OnClientCastPacket::handle).add();
    }

    public static <MSG> void sendToPlayer(ServerPlayer player, MSG message) {
        CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), message);
    }
}
