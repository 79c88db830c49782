/*
 * Defines a per-entity boolean "stolen" flag as a Forge capability. IStolenMark is the type looked
 * up through STOLEN_MARK. StolenMark holds the flag and converts it to and from an NBT compound
 * under the key "Stolen". Provider owns one StolenMark, exposes it only for STOLEN_MARK and
 * delegates saving and loading to it, so the flag is stored with the entity's data.
 */
package org.lr.ji_yue.character.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StolenMarkCapability {
    public static final Capability<IStolenMark> STOLEN_MARK = CapabilityManager.get(new CapabilityToken<IStolenMark>() {});

    @AutoRegisterCapability
    public interface IStolenMark extends INBTSerializable<CompoundTag> {
        boolean isStolen();
        void setStolen(boolean stolen);
    }

    public static class StolenMark implements IStolenMark {
        /**
         * New entities start unmarked.
         */
        private boolean stolen = false;

        @Override
        public boolean isStolen() { return stolen; }
        @Override
        public void setStolen(boolean stolen) { this.stolen = stolen; }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128379_("Stolen", stolen);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            // A tag without the "Stolen" key reads as false, so missing data leaves the entity
            // unmarked.
            stolen = nbt.m_128471_("Stolen");
        }
    }

    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final StolenMark instance = new StolenMark();
        /**
         * Built once, so every lookup returns the same optional wrapping the same instance.
         */
        private final LazyOptional<IStolenMark> lazy = LazyOptional.of(() -> instance);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Capabilities are compared by identity with STOLEN_MARK; any other capability gets an
            // empty optional.
            return cap == STOLEN_MARK ? lazy.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            // Delegates so the provider's saved data is exactly the mark's own tag.
            return instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            instance.deserializeNBT(nbt);
        }
    }
}
