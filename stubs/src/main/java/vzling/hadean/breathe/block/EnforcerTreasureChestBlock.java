// Stand-in for Hadean Breathe (not part of this project): only what this project names or its mixins target.
package vzling.hadean.breathe.block;

import vzling.hadean.breathe.block.entity.EnforcerTreasureChestBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class EnforcerTreasureChestBlock extends Block implements EntityBlock {
    public EnforcerTreasureChestBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EnforcerTreasureChestBlockEntity(pos, state);
    }
}
