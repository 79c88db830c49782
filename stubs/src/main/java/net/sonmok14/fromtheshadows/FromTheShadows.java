// Stand-in for From The Shadows (not part of this project): only what this project's mixins target.
package net.sonmok14.fromtheshadows;

import net.sonmok14.fromtheshadows.server.items.ThirstforBloodItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("fromtheshadows")
public class FromTheShadows {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fromtheshadows");

    static {
        ITEMS.register("thirst_for_blood", () -> new ThirstforBloodItem(Tiers.NETHERITE, 4, -2.6F, new Item.Properties()));
    }

    public FromTheShadows() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
