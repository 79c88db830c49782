// Stand-in for Opposing Force (not part of this project): only what this project calls.
package com.unusualmodding.opposing_force.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OPItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "opposing_force");
    public static final RegistryObject<Item> RAW_TART = ITEMS.register("raw_tart", () -> new Item(new Item.Properties()));
}
