// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** Item slots that other code inserts into and extracts from; simulate only reports the result. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
