// Stand-in for Ultramarine (not part of this project): only what this project calls or looks up by id.
package com.voxelutopia.ultramarine;

import com.voxelutopia.ultramarine.data.registry.ItemRegistry;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("ultramarine")
public class Ultramarine {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "ultramarine");

    static {
        BLOCKS.register("small_ebony_table", () -> new Block(Block.Properties.m_284310_()));
        BLOCKS.register("yuan_nianyuzhuang_zhaotou", () -> new Block(Block.Properties.m_284310_()));
    }

    public Ultramarine() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ItemRegistry.ITEMS.register(bus);
    }
}
