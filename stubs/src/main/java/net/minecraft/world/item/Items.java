// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42614_ = register("writable_book", new WritableBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42615_ = register("written_book", new WrittenBookItem(new Item.Properties().m_41487_(16)));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    /**
     * A plain Item here; Minecraft's glass bottle fills with water when used.
     */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));

    /** The potion bottle, and the ingredients the brewing stand's mixes name. */
    static {
        register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
        for (String ingredient : new String[] {"nether_wart", "glowstone_dust", "redstone", "fermented_spider_eye", "golden_carrot", "magma_cream",
                "rabbit_foot", "turtle_helmet", "sugar", "pufferfish", "glistering_melon_slice", "spider_eye", "ghast_tear", "blaze_powder",
                "phantom_membrane"}) {
            // Plain Items here, so unlike Minecraft, redstone and nether wart place nothing and
            // the foods cannot be eaten.
            register(ingredient, new Item(new Item.Properties()));
        }
    }

    static <T extends Item> T register(String name, T item) {
        RegistryManager.get(ForgeRegistries.ITEMS.getRegistryKey()).register(new ResourceLocation(name), item);
        return item;
    }
}
