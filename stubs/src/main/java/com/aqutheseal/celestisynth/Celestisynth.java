// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth;

import com.aqutheseal.celestisynth.common.item.weapons.BreezebreakerItem;
import com.aqutheseal.celestisynth.common.item.weapons.KeresItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("celestisynth")
public class Celestisynth {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "celestisynth");

    static {
        ITEMS.register("breezebreaker", () -> new BreezebreakerItem(new Item.Properties().m_41487_(1)));
        ITEMS.register("keres", () -> new KeresItem(new Item.Properties().m_41487_(1)));
    }

    public Celestisynth() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // The weapons of the package org.thecelestialworkshop.celestisynth (used by 004) belong to this mod id too.
        org.thecelestialworkshop.celestisynth.common.registry.CSItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
