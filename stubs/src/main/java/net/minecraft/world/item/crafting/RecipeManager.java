// Stand-in for Minecraft 1.20.1 (not served here): the server's recipes, read from data as the game reads them.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import org.slf4j.Logger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each data/<namespace>/recipes/<path>.json, read by the serializer its "type" names; a recipe
 * whose type is unknown or whose serializer fails is left out, and the error is logged.
 */
public class RecipeManager extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private Map<ResourceLocation, Object> recipes = Map.of();

    public RecipeManager() {
        super(new Gson(), "recipes");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> prepared, ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, Object> read = new LinkedHashMap<>();
        prepared.forEach((id, json) -> {
            try {
                ResourceLocation type = new ResourceLocation(json.getAsJsonObject().get("type").getAsString());
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(type);
                if (serializer == null) {
                    throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
                }
                read.put(id, serializer.m_6729_(id, json.getAsJsonObject()));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}", id, e);
            }
        });
        recipes = read;
        LOGGER.info("Loaded {} recipes", read.size());
    }

    /** The first crafting recipe that matches the grid. */
    public Optional<CustomRecipe> getCraftingRecipeFor(CraftingContainer container, Level level) {
        return recipes.values().stream().filter(CustomRecipe.class::isInstance).map(CustomRecipe.class::cast)
                .filter(recipe -> recipe.m_8004_(container.m_39347_(), container.m_39346_()) && recipe.m_5818_(container, level)).findFirst();
    }
}
