// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));

    static <T extends Item> T register(String name, T item) {
        RegistryManager.get(ForgeRegistries.ITEMS.getRegistryKey()).register(new ResourceLocation(name), item);
        return item;
    }
}
