// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block.state.pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** A position of a level, with the block there read when first asked. */
public class BlockInWorld {
    private final BlockGetter level;
    private final BlockPos pos;
    private BlockState state;

    public BlockInWorld(BlockGetter level, BlockPos pos, boolean loadChunks) {
        this.level = level;
        this.pos = pos;
    }

    public BlockState m_61168_() {
        if (state == null) {
            state = level.m_8055_(pos);
        }
        return state;
    }

    public BlockPos m_61176_() {
        return pos;
    }
}
