/*
 * Container menu that shows five filter slots above the player's inventory and moves stacks
 * between the two groups on shift-click. The three-argument constructor takes the handler that
 * owns the filters, while the buffer constructor builds a blank five-slot one; the order in which
 * slots are added fixes the indices the move logic relies on.
 */
package org.lr.ji_yue.spe.block.hopper;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.lr.ji_yue.spe.block.ModBlock;

/**
 * Slots 0 to 4 are the filters, laid out like the stock hopper. Slots 5 to 31 are the main player
 * inventory and slots 32 to 40 are the hotbar.
 */
public class FilterHopperMenu extends AbstractContainerMenu {
    private static final int FILTER_SLOTS = 5;

    // 客户端：打开时不写入额外数据，使用本地的过滤槽副本
    public FilterHopperMenu(int id, Inventory playerInv, FriendlyByteBuf data) {
        this(id, playerInv, new ItemStackHandler(FILTER_SLOTS));
    }

    public FilterHopperMenu(int id, Inventory playerInv, ItemStackHandler filterItems) {
        super(ModBlock.FILTER_HOPPER_MENU.get(), id);

        // One row at x = 44 + i * 18, so slot 0 sits at 44 and slot 4 at 116, all at y 20.
        for (int i = 0; i < FILTER_SLOTS; ++i) {
            this.m_38897_(new SlotItemHandler(filterItems, i, 44 + i * 18, 20));
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Menu slots 5 to 31 map to inventory indices 9 to 35: row 0, column 0 is index 9
                // and row 2, column 8 is index 35.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 51 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Inventory indices 0 to 8 are added last, at y 109, as menu slots 32 to 40, giving 41
            // slots in all.
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, 109));
        }
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // An empty or absent slot moves nothing and returns the empty stack.
        if (!slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // A filter stack goes to the player slots, indices 5 up to 41, with the last argument
        // true; any other stack goes only into filters 0 to 4, and if nothing moves the empty
        // stack is returned.
        if (index < FILTER_SLOTS) {
            if (!this.m_38903_(stack, FILTER_SLOTS, this.f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (!this.m_38903_(stack, 0, FILTER_SLOTS, false)) {
            return ItemStack.f_41583_;
        }

        // If the whole stack moved the slot is set to empty; otherwise the slot keeps the
        // remainder and is marked changed.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // The copy taken before moving is returned, showing what the slot held.
        return copy;
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The menu stays open only while player.m_7500_() is true.
        return player.m_7500_();
    }
}
