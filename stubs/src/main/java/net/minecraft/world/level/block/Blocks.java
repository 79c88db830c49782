// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public class Blocks {
    /**
     * Air and water are plain Blocks here, not Minecraft's AirBlock and LiquidBlock.
     */
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()));
    public static final Block f_49990_ = register("water", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().liquid()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_()));
    public static final Block f_50440_ = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50752_ = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));

    public static final Block f_49992_ = register("sand", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50085_ = register("spawner", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 5.0F).m_60999_().m_60955_()));
    public static final Block f_50332_ = register("hopper", new HopperBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 4.8F).m_60999_().m_60955_()));
    public static final Block BREWING_STAND = register("brewing_stand", new BrewingStandBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60999_().m_60955_()));
    public static final Block CRAFTING_TABLE = register("crafting_table", new CraftingTableBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F)));

    static {
        // Unlike Minecraft, no field holds this block, and it does not require the right tool to
        // drop.
        register("redstone_block", new PoweredBlock(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60924_((state, level, pos) -> false)));
    }

    private static Block register(String name, Block block) {
        RegistryManager.get(ForgeRegistries.BLOCKS.getRegistryKey()).register(new ResourceLocation(name), block);
        return block;
    }
}
