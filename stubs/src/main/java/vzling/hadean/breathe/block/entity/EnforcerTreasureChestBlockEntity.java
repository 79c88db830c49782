// Stand-in for Hadean Breathe (not part of this project): only what this project names or its mixins target.
package vzling.hadean.breathe.block.entity;

import vzling.hadean.breathe.HadeanBreathe;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A 27-slot chest that may hold a loot table still to be rolled when it is first opened. */
public class EnforcerTreasureChestBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    private ResourceLocation lootTable;
    private long lootTableSeed;

    public EnforcerTreasureChestBlockEntity(BlockPos pos, BlockState state) {
        super(HadeanBreathe.ENFORCER_TREASURE_CHEST_BE.get(), pos, state);
    }

    public void m_59626_(ResourceLocation lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
        m_6596_();
    }

    public void m_6211_() {
        Collections.fill(items, ItemStack.f_41583_);
        m_6596_();
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Items are written even while a loot table is pending, whereas Minecraft's chests write
        // only the table then, and read items back only when no table is stored.
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
            tag.m_128356_("LootTableSeed", lootTableSeed);
        }
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).m_41619_()) {
                CompoundTag entry = items.get(i).m_41739_(new CompoundTag());
                entry.m_128344_("Slot", (byte) i);
                list.add(entry);
            }
        }
        tag.m_128365_("Items", list);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        lootTable = tag.m_128441_("LootTable") ? new ResourceLocation(tag.m_128461_("LootTable")) : null;
        lootTableSeed = tag.m_128454_("LootTableSeed");
        Collections.fill(items, ItemStack.f_41583_);
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            items.set(entry.m_128445_("Slot") & 255, ItemStack.m_41712_(entry));
        }
    }
}
