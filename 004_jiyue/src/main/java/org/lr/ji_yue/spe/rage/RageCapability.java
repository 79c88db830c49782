/*
 * Defines a per-player Forge capability holding a rage value clamped to 0–100, plus a
 * battle-spirit mode with a tick countdown. While battle spirit is active, addRage is ignored, and
 * tick lowers the timer and recomputes rage from it. When the timer reaches zero the mode ends,
 * which resets both timer and rage to 0. setRage and every active tick push the three values to
 * tracking clients through SyncRagePacket, but only for a server-side player. Provider exposes one
 * RageImpl under the RAGE key and delegates NBT saving and loading to it.
 */
package org.lr.ji_yue.spe.rage;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.character.rage.SyncRagePacket;

public class RageCapability {

    /**
     * Provider compares the requested capability with this instance using ==, so lookups must use
     * this constant.
     */
    public static final Capability<IRage> RAGE =
            CapabilityManager.get(new CapabilityToken<IRage>() {});


    @AutoRegisterCapability
    public interface IRage extends INBTSerializable<CompoundTag> {

        int getRage();

        void setRage(int rage);

        void addRage(int amount);

        boolean isBattleSpiritActive();

        void setBattleSpiritActive(boolean active);

        int getBattleSpiritTimer();

        void setBattleSpiritTimer(int ticks);

        void tick();
    }


    /**
     * The owning player is kept only to decide whether sync packets are sent and for whom.
     */
    public static class RageImpl implements IRage {

        private int rage;

        private boolean battleSpiritActive;

        private int battleSpiritTimer;

        private final Player player;

        public RageImpl(Player player) {

            this.player = player;
        }

        @Override
        public int getRage() {

            return rage;
        }

        @Override
        public void setRage(int rage) {

            // Clamps the value into [0, 100]: setRage(150) stores 100 and setRage(-5) stores 0. A
            // sync is sent even when the value does not change.
            this.rage = Math.max(0, Math.min(rage, 100));
            sync();
        }

        @Override
        public void addRage(int amount) {

            // While battle spirit is active, rage is driven only by tick, so gains from combat are
            // dropped.
            if(battleSpiritActive) {

                return;
            }
            setRage(rage + amount);
        }

        @Override
        public boolean isBattleSpiritActive() {

            return battleSpiritActive;
        }

        @Override
        public void setBattleSpiritActive(boolean active) {

            // Only the change from active to inactive clears timer and rage; activating, or
            // setting the same value, leaves them alone. setRage(0) syncs before the flag is
            // updated, so that packet still reports the mode as active.
            if(battleSpiritActive && !active) {

                setBattleSpiritTimer(0);
                setRage(0);
            }
            this.battleSpiritActive = active;
        }

        @Override
        public int getBattleSpiritTimer() {

            return battleSpiritTimer;
        }

        @Override
        public void setBattleSpiritTimer(int ticks) {

            // Negative inputs are stored as 0.
            this.battleSpiritTimer = Math.max(0, ticks);
        }

        @Override
        public void tick() {

            if(battleSpiritActive) {

                if(battleSpiritTimer > 0) {

                    battleSpiritTimer--;

                    // Rage follows the timer linearly over 140 ticks. A timer of 70 gives
                    // 100*70/140 = 50, and 140 gives 100. A timer above 140 would be clamped to
                    // 100 by setRage.
                    int expectedRage = (int) (100.0 * ((double) battleSpiritTimer / 140));
                    setRage(expectedRage);
                }
                // This check runs after the decrement, so the tick that brings the timer to 0 also
                // ends the mode. A mode switched on with a timer of 0 ends on its next tick.
                if(battleSpiritTimer <= 0) {

                    setBattleSpiritActive(false);
                }

                // Sends once per active tick after all changes, so clients also get the
                // decremented timer and the final flag state.
                sync();
            }
        }

        private void sync() {

            // The second check also requires a server-side level. Elsewhere this method does
            // nothing.
            if(this.player instanceof ServerPlayer serverPlayer && !player.m_9236_().f_46443_) {

                NetworkHandler.sendToTracking(new SyncRagePacket(player.m_20148_(), rage, battleSpiritActive, battleSpiritTimer), serverPlayer);
            }
        }

        @Override
        public CompoundTag serializeNBT() {

            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Rage", rage);
            tag.m_128379_("SpiritActive", battleSpiritActive);
            tag.m_128405_("SpiritTimer", battleSpiritTimer);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {

            // Loading assigns the fields directly, with no clamping and no sync.
            this.rage = nbt.m_128451_("Rage");
            this.battleSpiritActive = nbt.m_128471_("SpiritActive");
            this.battleSpiritTimer = nbt.m_128451_("SpiritTimer");
        }
    }


    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

        private final RageImpl instance;

        private final LazyOptional<IRage> lazy;

        public Provider(Player player) {

            this.instance = new RageImpl(player);
            // Every lookup gets the same RageImpl, so all callers share one state per provider.
            this.lazy = LazyOptional.of(() -> instance);
        }

        @Override
        public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {

            return cap == RAGE ? lazy.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {

            return instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {

            instance.deserializeNBT(nbt);
        }

        /**
         * RageEvents registers this as the capability's invalidation listener, so holders of the
         * optional see it become empty.
         */
        public void invalidate() {

            lazy.invalidate();
        }
    }
}
