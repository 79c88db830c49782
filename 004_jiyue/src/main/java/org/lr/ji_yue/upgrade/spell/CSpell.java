/*
 * Registers two crafting recipe serializers, "scroll_upgrade" and "scroll_to_upgrade", under the
 * "ji_yue" namespace. Each serializer is a simple crafting serializer built from its recipe
 * class's constructor. register must be given the mod event bus so the entries are created. After
 * that, the two recipe classes can return them from m_7707_.
 */
package org.lr.ji_yue.upgrade.spell;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * 法术合成配方序列化器注册。
 */
public class CSpell {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "ji_yue");

    /**
     * The supplier runs only when the deferred register fires on the bus, so get() on these
     * holders is meaningful only after registration has happened.
     */
    public static final RegistryObject<RecipeSerializer<ScrollUpgradeRecipe>> SCROLL_UPGRADE_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("scroll_upgrade",
                    () -> new SimpleCraftingRecipeSerializer<>(ScrollUpgradeRecipe::new));

    public static final RegistryObject<RecipeSerializer<ScrollToUpgradeRecipe>> SCROLL_TO_UPGRADE_RECIPE_SERIALIZER =
            RECIPE_SERIALIZERS.register("scroll_to_upgrade",
                    () -> new SimpleCraftingRecipeSerializer<>(ScrollToUpgradeRecipe::new));

    public static void register(IEventBus bus) {
        RECIPE_SERIALIZERS.register(bus);
    }
}
