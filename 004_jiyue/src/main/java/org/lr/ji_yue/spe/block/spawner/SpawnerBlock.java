/*
 * Defines a block backed by SpawnerBlockEntity that has no drawn model of its own and opens a
 * configuration menu for creative players. Placing the block creates a fresh entity. Ticking is
 * wired only outside the client side, where each tick goes to SpawnerBlockEntity.tick. A
 * right-click from a creative player on the server opens the entity's menu through NetworkHooks,
 * with the block position written into the extra data the client menu reads.
 */
package org.lr.ji_yue.spe.block.spawner;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.spe.block.ModBlock;

/**
 * 可配置怪物笼：创造模式玩家右键打开配置界面。
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class SpawnerBlock extends BaseEntityBlock {

    public SpawnerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Each placement gets its own SpawnerBlockEntity bound to that position and state.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SpawnerBlockEntity(pos, state);
    }

    /**
     * Client levels get no ticker, so SpawnerBlockEntity.tick runs on the server only; m_152132_
     * receives both the requested type and the spawner's registered type, so the tick is paired
     * with that type alone.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        return level.f_46443_ ? null : m_152132_(type, ModBlock.SPAWNER_BLOCK_ENTITY.get(), SpawnerBlockEntity::tick);
    }

    /**
     * 方块模型只由渲染器为创造模式玩家绘制。
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        // INVISIBLE suppresses the baked block model, so whatever is seen comes from the
        // SpawnerRenderer paired with this entity type in ClientSetup.
        return RenderShape.INVISIBLE;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Other players get PASS, so the click falls through to other handling such as the held
        // item.
        if (!player.m_7500_()) {
            return InteractionResult.PASS;
        }
        // 菜单工厂先读取方块坐标，这个重载把坐标写在最前面
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof SpawnerBlockEntity be) {
            // On the client the player is not a ServerPlayer, so the menu is opened from the
            // server and reaches the client over the network.
            NetworkHooks.openScreen(serverPlayer, be, pos);
        }
        // m_19078_ takes the client flag so each side reports the click as handled; a creative
        // click returns this even when no SpawnerBlockEntity stands at pos.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
