/*
 * Client-to-server report that ends a brewing game without a win: it clears the stand's
 * game-active flag, leaves the brewable flag as it was, and resyncs the stand to clients.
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
 * Client to server: a lost game, or the game screen closed mid-game; the stand stays blocked.
 */
public class BrewGameFailPacket {
    private static final String BREWABLE_TAG = "ji_yue:brewable";
    private static final String GAME_ACTIVE_TAG = "ji_yue:gameActive";
    private final BlockPos standPos;

    public BrewGameFailPacket(BlockPos standPos) {
        this.standPos = standPos;
    }

    public static void encode(BrewGameFailPacket packet, FriendlyByteBuf buf) {
        // The stand position is the whole payload; decode reads it back the same way.
        buf.m_130064_(packet.standPos);
    }

    public static BrewGameFailPacket decode(FriendlyByteBuf buf) {
        return new BrewGameFailPacket(buf.m_130135_());
    }

    public static void handle(BrewGameFailPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork moves the body off the network thread onto the server's main thread, where
        // the level may be touched; setPacketHandled below runs at once.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // A missing sender or a position without a brewing stand drops the report with no
            // change.
            if (player == null || !(player.m_9236_().m_7702_(packet.standPos) instanceof BrewingStandBlockEntity stand)) return;
            CompoundTag tag = stand.getPersistentData();
            tag.m_128379_(GAME_ACTIVE_TAG, false);
            BrewingStandSyncHelper.onPersistentDataChanged(player.m_9236_(), packet.standPos, stand);
        });
        ctx.get().setPacketHandled(true);
    }
}
