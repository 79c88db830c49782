/*
 * Carries an inventory index and a spread number from client to server, where the spread is stored
 * in that slot's item data under the last-read key. encode writes the two ints in the same order
 * decode reads them, so the field order must stay the same on both sides. handle defers the work
 * through enqueueWork and drops messages with no sending player, a negative index or spread, or an
 * index at or past the bound from m_6643_.
 */
package org.lr.long_book;

import java.util.function.Supplier;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

@ParametersAreNonnullByDefault
public class SyncBookPagePacket {
    private final int slot;
    private final int currentSpread;

    public SyncBookPagePacket(int slot, int currentSpread) {
        this.slot = slot;
        this.currentSpread = currentSpread;
    }

    public static void encode(SyncBookPagePacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.slot);
        buf.writeInt(msg.currentSpread);
    }

    public static SyncBookPagePacket decode(FriendlyByteBuf buf) {
        return new SyncBookPagePacket(buf.readInt(), buf.readInt());
    }

    public static void handle(SyncBookPagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The work is queued rather than run here so the item data changes on the main game
        // thread; the packet is marked handled right away, below.
        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                ServerPlayer player = context.getSender();
                Inventory inventory = player.m_150109_();
                // The spread is not checked against the configured page limit here; both screens
                // clamp it again when they read it back on open.
                if (msg.slot < 0 || msg.slot >= inventory.m_6643_() || msg.currentSpread < 0) {
                    return;
                }
                ItemStack itemInSlot = inventory.m_8020_(msg.slot);

                if (!itemInSlot.m_41619_()) {
                    // 只更新 NBT 数据，让下次 Inject 拿到最新的
                    CompoundTag tag = itemInSlot.m_41784_();
                    tag.m_128405_("ji_yue:last_read", msg.currentSpread);
                }
            }
        });
        context.setPacketHandled(true);
    }

}
