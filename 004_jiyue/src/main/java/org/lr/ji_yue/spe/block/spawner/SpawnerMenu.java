/*
 * Container menu for the spawner. Slot 0 is the egg slot backed by the block entity's
 * ItemStackHandler, slots 1 to 27 are the player's main inventory, and slots 28 to 36 are the
 * hotbar. Five DataSlots carry the spawner settings. They are filled at construction and refreshed
 * from the block entity on each m_38946_ call, and the getters read them. Shift-moves send only
 * spawn eggs into slot 0, and the menu stays open only while the checks in m_6875_ hold.
 */
package org.lr.ji_yue.spe.block.spawner;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.lr.ji_yue.spe.block.ModBlock;

public class SpawnerMenu extends AbstractContainerMenu {

    private final SpawnerBlockEntity blockEntity;
    private final Inventory playerInventory;

    private final DataSlot playerRangeSlot = DataSlot.m_39401_();
    private final DataSlot spawnCountSlot = DataSlot.m_39401_();
    private final DataSlot nearbyEntityLimitSlot = DataSlot.m_39401_();
    private final DataSlot spawnIntervalSlot = DataSlot.m_39401_();
    private final DataSlot spawnRangeSlot = DataSlot.m_39401_();

    public SpawnerMenu(int id, Inventory playerInv, SpawnerBlockEntity be) {
        super((MenuType<?>) ModBlock.SPAWNER_MENU.get(), id);
        this.blockEntity = be;
        this.playerInventory = playerInv;

        // 蛋槽位
        this.m_38897_(new SlotItemHandler(be.getItemHandler(), 0, 110, 35));

        // 玩家背包
        int startY = 148;
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9 to 35 are the main rows. For example, row 1, column 2 maps
                // to index 20, drawn at (44, 166).
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
            }
        }
        // 58 is three 18-pixel rows plus a 4-pixel gap, which puts the hotbar at y 206.
        int hotbarY = startY + 58;
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, hotbarY));
        }

        // 数据同步
        this.m_38895_(playerRangeSlot);
        this.m_38895_(spawnCountSlot);
        this.m_38895_(nearbyEntityLimitSlot);
        this.m_38895_(spawnIntervalSlot);
        this.m_38895_(spawnRangeSlot);

        // Seeded from the block entity so the getters return the current settings before the first
        // refresh.
        playerRangeSlot.m_6422_(be.getPlayerRange());
        spawnCountSlot.m_6422_(be.getSpawnCount());
        nearbyEntityLimitSlot.m_6422_(be.getNearbyEntityLimit());
        spawnIntervalSlot.m_6422_(be.getSpawnInterval());
        spawnRangeSlot.m_6422_(be.getSpawnRange());
    }

    @Override
    public void m_38946_() {
        // super sends changes before the slots are refreshed, so a changed setting goes out on the
        // following call.
        super.m_38946_();
        playerRangeSlot.m_6422_(blockEntity.getPlayerRange());
        spawnCountSlot.m_6422_(blockEntity.getSpawnCount());
        nearbyEntityLimitSlot.m_6422_(blockEntity.getNearbyEntityLimit());
        spawnIntervalSlot.m_6422_(blockEntity.getSpawnInterval());
        spawnRangeSlot.m_6422_(blockEntity.getSpawnRange());
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        if (index == 0) {
            // Slot 0 empties into the player slots, searching from the end, so the hotbar fills
            // first.
            if (!this.m_38903_(stack, 1, this.f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            // From the player slots only spawn eggs move, into slot 0; anything else returns empty
            // and stays put.
            if (stack.m_41720_() instanceof SpawnEggItem) {
                if (!this.m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
            } else {
                return ItemStack.f_41583_;
            }
        }

        // A fully moved stack leaves the slot set to empty, while a partial move only marks the
        // slot changed.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        return copy;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The menu stays valid while the same block entity still sits at its position, the
        // player's squared distance to the block centre is at most 64 (8 blocks), and m_7500_
        // holds. m_7500_ is the same condition CustomHopperBlock uses to open its filter menu.
        return this.blockEntity.m_58904_().m_7702_(this.blockEntity.m_58899_()) == blockEntity &&
               player.m_20275_(blockEntity.m_58899_().m_123341_() + 0.5, blockEntity.m_58899_().m_123342_() + 0.5, blockEntity.m_58899_().m_123343_() + 0.5) <= 64.0 &&
               player.m_7500_();
    }

    /**
     * On a client copy these return the values synced into the DataSlots, not the block entity's
     * fields.
     */
    public int getPlayerRange() { return playerRangeSlot.m_6501_(); }
    public int getSpawnCount() { return spawnCountSlot.m_6501_(); }
    public int getNearbyEntityLimit() { return nearbyEntityLimitSlot.m_6501_(); }
    public int getSpawnInterval() { return spawnIntervalSlot.m_6501_(); }
    public int getSpawnRange() { return spawnRangeSlot.m_6501_(); }
    public SpawnerBlockEntity getBlockEntity() { return blockEntity; }
}
