// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** A serializer whose recipes carry nothing but their id and book category ("category", MISC by default). */
public class SimpleCraftingRecipeSerializer<T extends CustomRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
        this.constructor = constructor;
    }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        String category = json.has("category") ? json.get("category").getAsString() : "misc";
        return constructor.m_247390_(id, CraftingBookCategory.valueOf(category.toUpperCase(java.util.Locale.ROOT)));
    }

    @FunctionalInterface
    public interface Factory<T> {
        T m_247390_(ResourceLocation id, CraftingBookCategory category);
    }
}
