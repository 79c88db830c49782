// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with a value for each of its properties; states are shared, so == compares them. */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /**
     * The part of it a player breaks in one tick: 1 over its destroy time, over 30, or over 100 for
     * a block that needs a tool (no tool counts as its right one here); none for an unbreakable one.
     */
    public float m_60625_(net.minecraft.world.entity.player.Player player, BlockGetter level, BlockPos pos) {
        BlockBehaviour.Properties properties = ((BlockBehaviour) block).f_60439_;
        if (properties.destroyTime < 0.0F) {
            return 0.0F;
        }
        return 1.0F / properties.destroyTime / (properties.requiresCorrectToolForDrops ? 100 : 30);
    }

    /** Whether entities collide with it as with a full cube. */
    public boolean blocksMotion() {
        return block.hasCollision();
    }

    public boolean m_280296_() {
        return block.hasCollision();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.hasCollision() ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.m_5939_(this, level, pos, context);
    }

    public RenderShape m_60799_() {
        return block.m_7514_(this);
    }

    /** A number fixed by the position, which picks among a block's model variants. */
    public long m_60726_(BlockPos pos) {
        long seed = (long) (pos.m_123341_() * 3129871) ^ (long) pos.m_123343_() * 116129781L ^ (long) pos.m_123342_();
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }

    /** Whether the block is a liquid (made with Properties.liquid). */
    public boolean m_278721_() {
        return ((BlockBehaviour) block).f_60439_.liquid;
    }

    public boolean m_60796_(BlockGetter level, BlockPos pos) {
        return ((BlockBehaviour) block).f_60439_.isRedstoneConductor.m_61035_(this, level, pos);
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return property.m_61709_().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.m_49965_().state(changed);
    }

    @Override
    public String toString() {
        return "Block{" + block + "}" + (values.isEmpty() ? "" : values.toString());
    }
}
