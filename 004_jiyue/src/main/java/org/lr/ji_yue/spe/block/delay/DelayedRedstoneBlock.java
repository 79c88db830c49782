/*
 * Defines a block that keeps its delay in DelayedRedstoneBlockEntity and emits power while its
 * ACTIVE state is true. Every neighbour change forwards the current input signal to the entity,
 * whose ticker is installed only where f_46443_ is false; the block itself never sets ACTIVE after
 * construction and only reads it to answer signal queries. Using the block opens a screen seeded
 * with the entity's delay ticks.
 */
package org.lr.ji_yue.spe.block.delay;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.spe.block.ModBlock;

/**
 * 延时红石方块：收到红石信号后等待设定的游戏刻，然后输出 15 级信号。
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class DelayedRedstoneBlock extends BaseEntityBlock {
    /**
     * The only state property; declared in the builder below and read for the signal output.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public DelayedRedstoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks start inactive, so a freshly placed block emits 0 until ACTIVE is set
        // elsewhere.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ACTIVE);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DelayedRedstoneBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only when f_46443_ is false and the type matches
        // DELAYED_REDSTONE_BE; null means the entity does not tick.
        return level.f_46443_ ? null : m_152132_(type, ModBlock.DELAYED_REDSTONE_BE.get(), DelayedRedstoneBlockEntity::tick);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders nothing by default, so the model shape is requested here for the
        // block to be visible.
        return RenderShape.MODEL;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        if (level.m_7702_(pos) instanceof DelayedRedstoneBlockEntity be) {
            // Any neighbour update, even one that leaves the input unchanged, passes the current
            // m_276867_ value for this position, so the entity receives repeated equal values.
            be.onNeighborSignal(level.m_276867_(pos));
        }
    }

    @Override
    public boolean m_7899_(BlockState state) {
        return true;
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Direction is ignored: while ACTIVE the block gives 15 to every side, so a reader on any
        // face gets full power.
        return state.m_61143_(ACTIVE) ? 15 : 0;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen opens only on the f_46443_ side with a DelayedRedstoneBlockEntity present,
        // seeded with its current delay; the other side goes straight to the result.
        if (level.f_46443_ && level.m_7702_(pos) instanceof DelayedRedstoneBlockEntity be) {
            openScreen(pos, be.getDelayTicks());
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * 客户端打开界面；单独成方法，专用服务器上只会清空这里。
     */
    private static void openScreen(BlockPos pos, int delayTicks) {
        Minecraft.m_91087_().m_91152_(new DelayedRedstoneScreen(pos, delayTicks));
    }
}
