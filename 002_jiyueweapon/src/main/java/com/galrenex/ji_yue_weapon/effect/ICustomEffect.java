/*
 * Extra state attached to a MobEffectInstance for wrapped effects: the component instances it
 * displaced and a removed flag. Implementers must override getRemovedEffects with a mutable list,
 * since adding to Collections.emptyList throws UnsupportedOperationException.
 */
package com.galrenex.ji_yue_weapon.effect;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

import org.jetbrains.annotations.NotNull;

public interface ICustomEffect {
    default List<MobEffectInstance> getRemovedEffects() {
        return Collections.emptyList();
    }

    default void addRemovedEffect(MobEffectInstance effectInstance) {
        this.getRemovedEffects().add(effectInstance);
    }

    default boolean hasRemovedEffect() {
        return !this.getRemovedEffects().isEmpty();
    }

    default boolean isRemoved() {
        return false;
    }

    default void markRemoved() {
    }

    @NotNull
    static ICustomEffect of(MobEffectInstance instance) {
        // A plain cast, so any instance whose class does not implement this interface throws
        // ClassCastException.
        return (ICustomEffect) instance;
    }
}
