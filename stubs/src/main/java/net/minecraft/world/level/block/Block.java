// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private static int blocksWithIds = -1;
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** A state's number: every state of every registered block is counted, in registration order; 0 (air) if unknown. */
    public static int m_49956_(BlockState state) {
        return Math.max(stateIds().indexOf(state), 0);
    }

    public static BlockState m_49803_(int id) {
        List<BlockState> states = stateIds();
        return id >= 0 && id < states.size() ? states.get(id) : Blocks.f_50016_.m_49966_();
    }

    private static synchronized List<BlockState> stateIds() {
        Collection<Block> blocks = ForgeRegistries.BLOCKS.getValues();
        if (blocks.size() != blocksWithIds) {
            STATE_IDS.clear();
            for (Block block : blocks) {
                STATE_IDS.addAll(block.f_49792_.allStates());
            }
            blocksWithIds = blocks.size();
        }
        return STATE_IDS;
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        defaultBlockState = state;
    }

    public final BlockState m_49966_() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return f_49792_;
    }

    /** The item registered under the block's own id, or air. */
    @Override
    public Item m_5456_() {
        Item item = ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(this));
        return item == null ? Items.f_41852_ : item;
    }

    @Override
    public String toString() {
        // Gives only the registry key, while Minecraft's Block.toString wraps it as Block{key}.
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(this));
    }
}
