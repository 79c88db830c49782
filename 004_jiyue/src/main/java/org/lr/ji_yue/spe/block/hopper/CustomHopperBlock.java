/*
 * A hopper variant whose block entity also holds a five-slot filter inventory, which is edited
 * through FilterHopperMenu and decides the block's redstone output. Players for whom m_7500_ holds
 * get the filter menu on use, and everyone else gets the inherited hopper behaviour. Item transfer
 * runs the inherited hopper tick, and only on the side where level.f_46443_ is false. m_6782_ and
 * m_6378_ both call allFiltersMatch, which compares the filter slots with the main slots and
 * yields 15 or 0.
 */
package org.lr.ji_yue.spe.block.hopper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.spe.block.ModBlock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class CustomHopperBlock extends HopperBlock {

    public CustomHopperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Every placed block gets a CustomHopperBlockEntity, which the instanceof checks in the
     * methods below rely on.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CustomHopperBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is handed out where level.f_46443_ is set, so transfers run only on the other
        // side.
        if (level.f_46443_) {
            return null;
        }
        // m_152132_ attaches the vanilla hopper tick only when type equals CUSTOM_HOPPER_BE. The
        // cast in the lambda holds because CustomHopperBlockEntity extends HopperBlockEntity.
        return m_152132_(
                type,
                ModBlock.CUSTOM_HOPPER_BE.get(),
                (level1, pos, state1, blockEntity) -> HopperBlockEntity.m_155573_(level1, pos, state1, (HopperBlockEntity) blockEntity)
        );
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only players passing m_7500_ reach the filter menu, and SUCCESS is returned on both
        // sides so the use counts as handled. Other players fall through to super.
        if (player.m_7500_()) {
            if (!level.f_46443_) {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof CustomHopperBlockEntity hopper) {
                    // The menu is given the block entity's own filterItems handler, not a copy.
                    // The empty buffer writer sends no extra data to the client.
                    NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider(
                            (id, inv, p) -> new FilterHopperMenu(id, inv, hopper.getFilterItems()),
                            hopper.m_5446_()
                    ), buf -> {});
                }
            }
            return InteractionResult.SUCCESS;
        }
        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    /**
     * Returns true only when at least one filter slot is filled and every filled slot is met. The
     * main slots together must hold at least the filter stack's count of that item, and at least
     * one main stack of it must pass ItemStack.m_150942_ against the filter stack. Counts are
     * summed over all main stacks of the item, including ones that fail m_150942_. Example: a
     * filter of 3 against main stacks of 2 and 2, one passing, gives 4 ≥ 3 and true. Two filter
     * slots asking 4 each are checked separately, so 5 in the main slots meets both.
     */
    private boolean allFiltersMatch(CustomHopperBlockEntity hopper) {
        ItemStackHandler filterInv = hopper.getFilterItems();
        Map<Item, Integer> mainCounts = new HashMap<>();
        Map<Item, List<ItemStack>> mainStacksByItem = new HashMap<>();

        // One pass groups the non-empty main stacks by item, giving both the total count and the
        // stacks needed for the check against each filter.
        for (int i = 0; i < hopper.m_6643_(); i++) {
            ItemStack stack = hopper.m_8020_(i);
            if (!stack.m_41619_()) {
                mainCounts.merge(stack.m_41720_(), stack.m_41613_(), Integer::sum);
                mainStacksByItem.computeIfAbsent(stack.m_41720_(), k -> new ArrayList<>()).add(stack);
            }
        }

        boolean hasFilter = false;
        for (int j = 0; j < filterInv.getSlots(); j++) {
            ItemStack filterStack = filterInv.getStackInSlot(j);
            if (!filterStack.m_41619_()) {
                hasFilter = true;
                int requiredCount = filterStack.m_41613_();
                Item filterItem = filterStack.m_41720_();
                int totalAvailable = mainCounts.getOrDefault(filterItem, 0);

                List<ItemStack> stacks = mainStacksByItem.get(filterItem);
                boolean hasMatchingTags = false;
                if (stacks != null) {
                    for (ItemStack mainStack : stacks) {
                        if (ItemStack.m_150942_(mainStack, filterStack)) {
                            hasMatchingTags = true;
                            break;
                        }
                    }
                }

                // The first failing filter ends the check with false; empty filter slots are
                // skipped.
                if (totalAvailable < requiredCount || !hasMatchingTags) {
                    return false;
                }
            }
        }
        // An all-empty filter returns false, so an unconfigured hopper outputs 0.
        return hasFilter;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // The check is recomputed on every call, so the value follows the contents once the block
        // entity notifies its neighbours.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CustomHopperBlockEntity hopper) {
            return allFiltersMatch(hopper) ? 15 : 0;
        }
        return 0;
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Same 15/0 rule as m_6782_, for every direction; any other block entity at pos gives 0.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CustomHopperBlockEntity hopper) {
            return allFiltersMatch(hopper) ? 15 : 0;
        }
        return 0;
    }

    @Override
    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // No strong signal, so adjacent solid blocks are not powered and cannot feed back into the
        // hopper.
        return 0;
    }
}
