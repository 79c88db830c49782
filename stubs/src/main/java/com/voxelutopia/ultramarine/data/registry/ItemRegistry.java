// Stand-in for Ultramarine (not part of this project): only what this project calls or looks up by id.
package com.voxelutopia.ultramarine.data.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ultramarine");
    public static final RegistryObject<Item> COPPER_CASH_COIN = ITEMS.register("copper_cash_coin", () -> new Item(new Item.Properties()));

    static {
        ITEMS.register("polished_crimson_plank", () -> new Item(new Item.Properties()));
    }
}
