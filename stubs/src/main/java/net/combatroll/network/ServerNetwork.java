// Stand-in for Combat Roll (not part of this project): only what this project's mixins target.
package net.combatroll.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * A client tells the server it rolled, with the roll's motion, which the server player takes as it takes the
 * client's movement; the roll costs hunger, and players nearby are told so they can show it.
 */
public class ServerNetwork {
    private static final String VERSION = "1";
    private static final float ROLL_EXHAUSTION = 1.0F;
    public static SimpleChannel CHANNEL;

    // The lambdas below are numbered in order (inner ones first); the roll handler is lambda$initializeHandlers$4.
    public static void initializeHandlers() {
        CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("combatroll", "main"), () -> VERSION, VERSION::equals, VERSION::equals);
        CHANNEL.messageBuilder(RollPublish.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((msg, buf) -> buf.writeDouble(msg.velocity().f_82479_).writeDouble(msg.velocity().f_82480_).writeDouble(msg.velocity().f_82481_))
                .decoder(buf -> new RollPublish(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())))
                .consumerMainThread((msg, context) -> {
                    ServerPlayer player = context.get().getSender();
                    if (player == null) {
                        return;
                    }
                    player.m_20256_(msg.velocity());
                    player.m_36399_(ROLL_EXHAUSTION);
                    CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new RollAnimation(player.m_19879_()));
                })
                .add();
        // The roll is only drawn on the client, so receiving it does nothing here.
        CHANNEL.messageBuilder(RollAnimation.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buf) -> buf.writeInt(msg.entityId()))
                .decoder(buf -> new RollAnimation(buf.readInt()))
                .consumerMainThread((msg, context) -> {})
                .add();
    }

    public record RollPublish(Vec3 velocity) {}

    public record RollAnimation(int entityId) {}
}
