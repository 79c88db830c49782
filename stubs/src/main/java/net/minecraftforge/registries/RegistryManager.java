// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Every registry, in the order the loader fires their RegisterEvents. */
public final class RegistryManager {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private RegistryManager() {}

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public static synchronized Iterable<ForgeRegistry<?>> all() {
        return java.util.List.copyOf(REGISTRIES.values());
    }
}
