/*
 * Server-to-client signal, sent only to the player who pressed start, that begins the brewing
 * game; the client starts BrewGameClient for the stand and then shows BrewGameScreen for the same
 * position.
 */
package org.lr.ji_yue.network.brew;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.brew.BrewGameClient;
import org.lr.ji_yue.spe.brew.BrewGameScreen;

/**
 * Server to client: the stand at standPos starts its brewing game, so the client starts the
 * pointer and opens the game screen.
 */
public class StartBrewGamePacket {
    private final BlockPos standPos;

    public StartBrewGamePacket(BlockPos standPos) {
        this.standPos = standPos;
    }

    public static void encode(StartBrewGamePacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.standPos);
    }

    public static StartBrewGamePacket decode(FriendlyByteBuf buf) {
        return new StartBrewGamePacket(buf.m_130135_());
    }

    public static void handle(StartBrewGamePacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The client-only calls sit behind DistExecutor and a separate method, so the screen
        // classes are referenced only on the client.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> openGame(packet.standPos)));
        ctx.get().setPacketHandled(true);
    }

    private static void openGame(BlockPos standPos) {
        BrewGameClient.startGame(standPos);
        Minecraft.m_91087_().m_91152_(new BrewGameScreen(standPos));
    }
}
