// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public interface IDynamicStackHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Puts a stack in the slot (how a curio is worn). */
    void setStackInSlot(int slot, ItemStack stack);
}
