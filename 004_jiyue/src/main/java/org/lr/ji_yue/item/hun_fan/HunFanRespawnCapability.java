/*
 * Stores, for each entity that carries it, an optional respawn point (dimension and block
 * position) together with a pending-health flag and a counter of forced-health ticks. The
 * capability is registered automatically, and the Provider hands a single HunFanRespawn instance
 * to callers asking for that capability. Both read and write go through NBT so the data persists
 * across saves; coordinates are written only when a point is set, and reading drops the point when
 * any part of it is missing or cannot be parsed.
 */
package org.lr.ji_yue.item.hun_fan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AutoRegisterCapability
public class HunFanRespawnCapability {
    /**
     * Provider.getCapability compares against this handle by identity to decide whether to expose
     * the instance.
     */
    public static final Capability<IHunFanRespawn> HUNFAN_RESPAWN =
            CapabilityManager.get(new CapabilityToken<>() {});

    public interface IHunFanRespawn extends INBTSerializable<CompoundTag> {
        void setRespawnPoint(ResourceKey<Level> dimension, BlockPos pos);

        ResourceKey<Level> getRespawnDimension();

        BlockPos getRespawnPos();

        boolean hasRespawnPoint();

        void clear();

        void setPendingRespawnHealth(boolean pending);

        boolean hasPendingRespawnHealth();

        void setForceHealthTicks(int ticks);

        int getForceHealthTicks();
    }

    public static class HunFanRespawn implements IHunFanRespawn {
        private @Nullable ResourceKey<Level> dimension = null;
        private @Nullable BlockPos pos = null;
        /**
         * Kept separately from the nullable fields; readers should check hasRespawnPoint before
         * using the dimension or position getters, which return null when no point is set.
         */
        private boolean hasPoint = false;
        private boolean pendingRespawnHealth = false;
        /**
         * Plain counter with no bounds checks; whatever value is set is stored and saved as is.
         */
        private int forceHealthTicks = 0;

        @Override
        public void setRespawnPoint(ResourceKey<Level> dimension, BlockPos pos) {
            this.dimension = dimension;
            this.pos = pos;
            this.hasPoint = true;
        }

        @Override
        public ResourceKey<Level> getRespawnDimension() {
            return this.dimension;
        }

        @Override
        public BlockPos getRespawnPos() {
            return this.pos;
        }

        @Override
        public boolean hasRespawnPoint() {
            return this.hasPoint;
        }

        @Override
        public void clear() {
            // Clears the point and the pending flag but leaves forceHealthTicks as it was.
            this.hasPoint = false;
            this.dimension = null;
            this.pos = null;
            this.pendingRespawnHealth = false;
        }

        @Override
        public void setPendingRespawnHealth(boolean pending) {
            this.pendingRespawnHealth = pending;
        }

        @Override
        public boolean hasPendingRespawnHealth() {
            return this.pendingRespawnHealth;
        }

        @Override
        public void setForceHealthTicks(int ticks) {
            this.forceHealthTicks = ticks;
        }

        @Override
        public int getForceHealthTicks() {
            return this.forceHealthTicks;
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128379_("HasPoint", hasPoint);
            tag.m_128379_("PendingRespawnHealth", pendingRespawnHealth);
            tag.m_128405_("ForceHealthTicks", forceHealthTicks);
            // The flags and counter are always written, while dimension and coordinates appear
            // only for a complete point, so a cleared record saves just the three flag and counter
            // keys.
            if (hasPoint && dimension != null && pos != null) {
                tag.m_128359_("Dimension", dimension.m_135782_().toString());
                tag.m_128405_("X", pos.m_123341_());
                tag.m_128405_("Y", pos.m_123342_());
                tag.m_128405_("Z", pos.m_123343_());
            }
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            // Missing keys read as false or 0, so an empty tag yields a record with no point, no
            // pending flag and 0 ticks.
            hasPoint = nbt.m_128471_("HasPoint");
            pendingRespawnHealth = nbt.m_128471_("PendingRespawnHealth");
            forceHealthTicks = nbt.m_128451_("ForceHealthTicks");
            if (hasPoint && nbt.m_128441_("Dimension") && nbt.m_128441_("X") && nbt.m_128441_("Y") && nbt.m_128441_("Z")) {
                ResourceLocation dimId = ResourceLocation.m_135820_(nbt.m_128461_("Dimension"));
                // An unparsable dimension string yields null here, and the point is then dropped
                // rather than half-restored.
                if (dimId != null) {
                    dimension = ResourceKey.m_135785_(Registries.f_256858_, dimId);
                    pos = new BlockPos(nbt.m_128451_("X"), nbt.m_128451_("Y"), nbt.m_128451_("Z"));
                } else {
                    hasPoint = false;
                    dimension = null;
                    pos = null;
                }
            } else {
                // Also runs when HasPoint was true but any coordinate or the dimension key is
                // absent, keeping hasPoint consistent with the nullable fields.
                hasPoint = false;
                dimension = null;
                pos = null;
            }
        }
    }

    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final HunFanRespawn instance = new HunFanRespawn();
        /**
         * Every lookup through this provider returns the same instance, so changes made by callers
         * are the ones serialized.
         */
        private final LazyOptional<IHunFanRespawn> lazyOptional = LazyOptional.of(() -> instance);

        @Override
        public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // The side argument is ignored; any other capability gets an empty result.
            return cap == HUNFAN_RESPAWN ? lazyOptional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            instance.deserializeNBT(nbt);
        }
    }
}
