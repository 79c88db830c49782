// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu slot over one slot of an item handler. */
public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public ItemStack m_7993_() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public int m_6641_() {
        return itemHandler.getSlotLimit(index);
    }

    /** As much of the item as the handler would take into this slot were it empty. */
    @Override
    public int m_5866_(ItemStack stack) {
        ItemStack full = stack.m_41777_();
        full.m_41764_(stack.m_41741_());
        if (itemHandler instanceof IItemHandlerModifiable modifiable) {
            ItemStack current = itemHandler.getStackInSlot(index);
            modifiable.setStackInSlot(index, ItemStack.f_41583_);
            ItemStack left = itemHandler.insertItem(index, full, true);
            modifiable.setStackInSlot(index, current);
            return full.m_41613_() - left.m_41613_();
        }
        // Forge's SlotItemHandler adds the slot's current count to what a simulated insert accepts
        // here; this stub returns only the accepted amount, so a partly filled slot reports less.
        return full.m_41613_() - itemHandler.insertItem(index, full, true).m_41613_();
    }

    @Override
    public boolean m_8010_(Player player) {
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) {
        return itemHandler.extractItem(index, amount, false);
    }
}
