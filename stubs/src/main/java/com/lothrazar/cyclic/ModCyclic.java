// Stand-in for Cyclic (not part of this project): only what this project's mixins target.
package com.lothrazar.cyclic;

import com.lothrazar.cyclic.item.bauble.CharmBase;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("cyclic")
public class ModCyclic {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "cyclic");
    /**
     * Only the fire charm is registered here, unlike Cyclic, which registers many items.
     */
    public static final RegistryObject<Item> CHARM_FIRE = ITEMS.register("charm_fire",
            () -> new CharmBase(new Item.Properties().m_41487_(1), MobEffects.f_19607_));

    public ModCyclic() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
