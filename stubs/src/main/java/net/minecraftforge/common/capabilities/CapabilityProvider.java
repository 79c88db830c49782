// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** The capabilities mods attach to an object; the serializable ones are saved under their names. */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();
    private boolean valid = true;
    private java.util.List<Runnable> invalidationListeners = java.util.List.of();

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = new LinkedHashMap<>(event.getCapabilities());
        invalidationListeners = new java.util.ArrayList<>(event.getListeners());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    @SuppressWarnings("unchecked")
    protected final CompoundTag serializeCaps() {
        // With no capability attached this returns an empty tag; Forge's CapabilityProvider
        // returns null then, as it keeps no dispatcher for such an object.
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((name, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                tag.m_128365_(name.toString(), ((INBTSerializable<Tag>) serializable).serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    protected final void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((name, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && tag.m_128441_(name.toString())) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(tag.m_128423_(name.toString()));
            }
        });
    }

    public void invalidateCaps() {
        valid = false;
        invalidationListeners.forEach(Runnable::run);
    }

    public void reviveCaps() {
        valid = true;
    }
}
