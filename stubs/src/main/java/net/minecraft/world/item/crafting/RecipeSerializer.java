// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** Reads a recipe of one type from its data file. */
public interface RecipeSerializer<T> {
    T m_6729_(ResourceLocation id, JsonObject json);
}
