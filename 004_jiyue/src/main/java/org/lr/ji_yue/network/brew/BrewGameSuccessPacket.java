/*
 * Client-to-server report of a won brewing game: if the stand is mid-game it becomes brewable and
 * the game ends, then the change is synced to clients.
 */
package org.lr.ji_yue.network.brew;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: a won game; the stand may brew once.
 */
public class BrewGameSuccessPacket {
    private static final String BREWABLE_TAG = "ji_yue:brewable";
    private static final String GAME_ACTIVE_TAG = "ji_yue:gameActive";
    private final BlockPos standPos;

    public BrewGameSuccessPacket(BlockPos standPos) {
        this.standPos = standPos;
    }

    public static void encode(BrewGameSuccessPacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.standPos);
    }

    public static BrewGameSuccessPacket decode(FriendlyByteBuf buf) {
        return new BrewGameSuccessPacket(buf.m_130135_());
    }

    public static void handle(BrewGameSuccessPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !(player.m_9236_().m_7702_(packet.standPos) instanceof BrewingStandBlockEntity stand)) return;
            CompoundTag tag = stand.getPersistentData();
            // A win counts only while the game-active flag is set, which StartBrewProcessPacket
            // sets; a repeated or unsolicited success finds it false and changes nothing.
            if (!tag.m_128471_(GAME_ACTIVE_TAG)) return;
            tag.m_128379_(BREWABLE_TAG, true);
            tag.m_128379_(GAME_ACTIVE_TAG, false);
            // Without this sync the clients' copies would still show the game running and the
            // stand not brewable.
            BrewingStandSyncHelper.onPersistentDataChanged(player.m_9236_(), packet.standPos, stand);
        });
        ctx.get().setPacketHandled(true);
    }
}
