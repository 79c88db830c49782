// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** An entry by name; it holds its object once the registry has it. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<? super T>> registryKey;
    private T value;

    RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<? super T>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    @SuppressWarnings("unchecked")
    void updateReference() {
        value = (T) RegistryManager.get((ResourceKey<Registry<Object>>) (ResourceKey<?>) registryKey).getValue(name);
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() {
        return name;
    }

    public boolean isPresent() {
        return value != null;
    }
}
