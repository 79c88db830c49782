// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public class Enchantments {
    /**
     * A bare Enchantment here, without Minecraft's rarity, slots or levels.
     */
    public static final Enchantment f_44981_ = register("fire_aspect", new Enchantment());

    private static Enchantment register(String name, Enchantment enchantment) {
        RegistryManager.get(ForgeRegistries.ENCHANTMENTS.getRegistryKey()).register(new ResourceLocation(name), enchantment);
        return enchantment;
    }
}
