/*
 * Carries a stand's position, a copy of its persistent tag and its item list from server to
 * client, where apply merges them into the client's stand at the same position.
 */
package org.lr.ji_yue.network.brew;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a brewing stand's persistent flags and items, which the client's stand reads
 * to enable the start button.
 */
public class BrewingStandSyncPacket {
    private final BlockPos standPos;
    private final CompoundTag persistentData;
    private final NonNullList<ItemStack> items;

    public BrewingStandSyncPacket(BlockPos standPos, CompoundTag persistentData, NonNullList<ItemStack> items) {
        this.standPos = standPos;
        this.persistentData = persistentData;
        this.items = items;
    }

    public static void encode(BrewingStandSyncPacket packet, FriendlyByteBuf buf) {
        // Field order must match decode: position, tag, item count, then each stack in list order.
        buf.m_130064_(packet.standPos);
        buf.m_130079_(packet.persistentData);
        buf.writeInt(packet.items.size());
        packet.items.forEach(buf::m_130055_);
    }

    public static BrewingStandSyncPacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        CompoundTag data = buf.m_130260_();
        // The list is made at the sent size filled with empty stacks, then each slot is
        // overwritten by the next stack read; a count of 0 gives an empty list.
        NonNullList<ItemStack> items = NonNullList.m_122780_(buf.readInt(), ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) {
            items.set(i, buf.m_130267_());
        }
        return new BrewingStandSyncPacket(pos, data, items);
    }

    public static void handle(BrewingStandSyncPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs apply only on the client, so the Minecraft client class is referenced
        // only there.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> apply(packet)));
        ctx.get().setPacketHandled(true);
    }

    private static void apply(BrewingStandSyncPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing happens when f_91073_ is null or holds no brewing stand at the position.
        if (mc.f_91073_ != null && mc.f_91073_.m_7702_(packet.standPos) instanceof BrewingStandBlockEntity stand) {
            CompoundTag data = stand.getPersistentData();
            // Keys are merged, not replaced: each key in the packet overwrites the client's value,
            // and keys the packet lacks stay as they were.
            for (String key : packet.persistentData.m_128431_()) {
                data.m_128365_(key, packet.persistentData.m_128423_(key).m_6426_());
            }
            // Copies up to the shorter of the two lists, so a size mismatch never indexes past
            // either list; with 5 items on both sides every slot is replaced.
            for (int i = 0; i < packet.items.size() && i < stand.f_58975_.size(); i++) {
                stand.f_58975_.set(i, packet.items.get(i));
            }
        }
    }
}
