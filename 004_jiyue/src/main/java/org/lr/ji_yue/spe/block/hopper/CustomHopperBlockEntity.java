/*
 * Extends the vanilla hopper entity with a separate five-slot filter inventory, saved under
 * "FilterItems". It pushes a neighbour update after changes so that the block's filter-based
 * signal is read again. m_6836_, m_7407_ and m_6596_ all end in updateNeighbours, and filter edits
 * reach it through m_6596_.
 */
package org.lr.ji_yue.spe.block.hopper;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.spe.block.ModBlock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class CustomHopperBlockEntity extends HopperBlockEntity {
    /**
     * Filter contents live only here. allFiltersMatch in the block reads them, and the filter menu
     * receives them through getFilterItems.
     */
    private final ItemStackHandler filterItems = new ItemStackHandler(5) {
        @Override
        protected void onContentsChanged(int slot) {
            // m_6596_ also updates the neighbours.
            CustomHopperBlockEntity.this.m_6596_();
        }
    };
    private final LazyOptional<IItemHandler> filterHandler = LazyOptional.of(() -> filterItems);

    public CustomHopperBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public BlockEntityType<?> m_58903_() {
        // Reporting CUSTOM_HOPPER_BE lets the block's m_152132_ type check match this entity, so
        // the hopper tick gets attached.
        return ModBlock.CUSTOM_HOPPER_BE.get();
    }

    public ItemStackHandler getFilterItems() {
        return filterItems;
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        // super runs first so that the neighbour update already sees the new contents.
        super.m_6836_(index, stack);
        updateNeighbours();
    }

    @Override
    public ItemStack m_7407_(int index, int count) {
        ItemStack removed = super.m_7407_(index, count);
        // Pushing items out also changes the main slots, so neighbours re-read the signal.
        updateNeighbours();
        return removed;
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        // Topping up an existing stack only marks the hopper changed, so neighbours re-read the
        // signal.
        updateNeighbours();
    }

    private void updateNeighbours() {
        // Skipped while no level is set and where f_46443_ is set. The update names this block so
        // that neighbours react to the changed signal.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_46672_(f_58858_, m_58900_().m_60734_());
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("FilterItems", filterItems.serializeNBT());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A tag saved without the key leaves the filter as it was, which is empty for a new
        // entity.
        if (tag.m_128441_("FilterItems")) {
            filterItems.deserializeNBT(tag.m_128469_("FilterItems"));
        }
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        filterHandler.invalidate();
    }
}
