// Stand-in for Watch Video (not part of this project): only the command that the project's command strings run.
package com.github.NGoedix.watchvideo;

import com.github.NGoedix.watchvideo.client.ClientHandler;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * /playvideo <targets> <path> (level 2, as the game's commands that act on other players) sends the
 * video to each target's client, which opens it at full volume, skippable.
 */
@Mod("watchvideo")
public class WatchVideo {
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("watchvideo", "main"), () -> "1", "1"::equals, "1"::equals);

    public WatchVideo() {
        CHANNEL.messageBuilder(PlayVideo.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buf) -> buf.m_130070_(message.url()))
                .decoder(buf -> new PlayVideo(buf.m_130277_()))
                .consumerMainThread((message, context) -> ClientHandler.openVideo(message.url(), 100, false, true))
                .add();
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> event.getDispatcher().register(
                Commands.m_82127_("playvideo")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("path", StringArgumentType.greedyString()).executes(context -> {
                                    String url = StringArgumentType.getString(context, "path");
                                    var targets = EntityArgument.m_91477_(context, "targets");
                                    for (ServerPlayer player : targets) {
                                        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PlayVideo(url));
                                    }
                                    context.getSource().m_288197_(() -> Component.m_237113_("Playing " + url + " for " + targets.size() + " player(s)"), true);
                                    return targets.size();
                                })))));
    }

    record PlayVideo(String url) {
    }
}
