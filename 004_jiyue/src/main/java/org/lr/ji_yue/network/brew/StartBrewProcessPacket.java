/*
 * Server side of the start button: it checks that the stand may begin a game, marks it
 * game-active, resyncs it to clients and tells only the sender to open the game.
 */
package org.lr.ji_yue.network.brew;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.network.NetworkHandler;

/**
 * Client to server: the start button of the brewing screen; a stand that may brew now starts the game on the sender's client.
 */
public class StartBrewProcessPacket {
    private static final String BREWABLE_TAG = "ji_yue:brewable";
    private static final String GAME_ACTIVE_TAG = "ji_yue:gameActive";
    private final BlockPos standPos;

    public StartBrewProcessPacket(BlockPos standPos) {
        this.standPos = standPos;
    }

    public static void encode(StartBrewProcessPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.standPos);
    }

    public static StartBrewProcessPacket decode(FriendlyByteBuf buf) {
        return new StartBrewProcessPacket(buf.m_130135_());
    }

    public static void handle(StartBrewProcessPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A null sender or no brewing stand at the sent position ends the request silently.
            if (player == null || !(player.m_9236_().m_7702_(packet.standPos) instanceof BrewingStandBlockEntity stand)) return;
            CompoundTag tag = stand.getPersistentData();
            // The same rule that enables the button on the client.
            if (tag.m_128471_(BREWABLE_TAG) || tag.m_128471_(GAME_ACTIVE_TAG) || !BrewingStandBlockEntity.m_155294_(stand.f_58975_)) return;
            // Setting the flag before the client is told makes a repeated press fail the check
            // above until BrewGameSuccessPacket or BrewGameFailPacket clears it.
            tag.m_128379_(GAME_ACTIVE_TAG, true);
            BrewingStandSyncHelper.onPersistentDataChanged(player.m_9236_(), packet.standPos, stand);
            // Only the pressing player gets StartBrewGamePacket; others in the level see only the
            // flag change through the sync.
            NetworkHandler.sendToPlayer(new StartBrewGamePacket(packet.standPos), player);
        });
        ctx.get().setPacketHandled(true);
    }
}
