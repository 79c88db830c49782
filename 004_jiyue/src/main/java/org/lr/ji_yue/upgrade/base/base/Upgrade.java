/*
 * Capability provider attached to each player that exposes one lazily built UpgradeImpl under
 * UPGRADE_CAP and forwards NBT saving and loading to it.
 */
package org.lr.ji_yue.upgrade.base.base;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.upgrade.base.IUpgrade;
import org.lr.ji_yue.upgrade.base.UpgradeImpl;

public class Upgrade implements ICapabilityProvider, INBTSerializable<CompoundTag> {
    public static final Capability<IUpgrade> UPGRADE_CAP =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final LazyOptional<IUpgrade> upgradeOptional;

    public Upgrade(Player player) {
        // The supplier runs on first resolution of the optional, so the UpgradeImpl is not built
        // until something asks for the capability or its NBT.
        this.upgradeOptional = LazyOptional.of(() -> new UpgradeImpl(player));
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Any capability other than UPGRADE_CAP gets an empty optional.
        return UPGRADE_CAP.orEmpty(cap, upgradeOptional);
    }

    @Override
    public CompoundTag serializeNBT() {
        // Falls back to a new empty tag when the optional holds no value, so callers always
        // receive a CompoundTag.
        return upgradeOptional.map(INBTSerializable::serializeNBT).orElse(new CompoundTag());
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        upgradeOptional.ifPresent(cap -> cap.deserializeNBT(nbt));
    }
}
