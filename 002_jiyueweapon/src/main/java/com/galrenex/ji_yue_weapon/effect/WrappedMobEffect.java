/*
 * A MobEffect that bundles other effects, each with a base amplifier, and acts for all of them at
 * once. addEffect records each component and copies its attribute modifiers under new UUIDs,
 * keeping a map from those UUIDs back to the component. m_7048_ uses that map to scale each copied
 * modifier by the component's combined amplifier, and the tick check and tick action forward to
 * components through calculateFinalAmplifier. Static helpers search an entity's active effects for
 * a wrapper containing a given component, and EffectHandler relies on containsEffect to keep
 * components and wrappers apart.
 */
package com.galrenex.ji_yue_weapon.effect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.jetbrains.annotations.NotNull;

public class WrappedMobEffect extends MobEffect {
    /**
     * Stays null until the first addEffect; readers either check for null or are only reached
     * after addEffect has run.
     */
    private Map<MobEffect, Integer> wrappedEffects;
    private final Map<String, MobEffect> uuid2EffectMap = new HashMap<>();

    public WrappedMobEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        if (this.wrappedEffects == null) return false;
        return this.wrappedEffects.entrySet().stream().anyMatch(e -> e.getKey().m_6584_(pDuration, calculateFinalAmplifier(pAmplifier, e.getValue())));
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        if (this.wrappedEffects == null) return;
        MobEffectInstance instance = pLivingEntity.m_21124_(this);
        // Each component's own m_6584_ decides from this duration and its combined amplifier
        // whether it acts this tick; when no instance is found, the duration passed is 0.
        int duration = instance != null ? (instance.m_267577_() ? pLivingEntity.f_19797_ : instance.m_19557_()) : 0;
        for (Map.Entry<MobEffect, Integer> entry : this.wrappedEffects.entrySet()) {
            MobEffect effect = entry.getKey();
            int finalAmplifier = calculateFinalAmplifier(pAmplifier, entry.getValue());
            if (effect.m_6584_(duration, finalAmplifier)) {
                effect.m_6742_(pLivingEntity, finalAmplifier);
            }
        }
    }

    @Override
    public double m_7048_(int pAmplifier, AttributeModifier pModifier) {
        MobEffect effect = this.uuid2EffectMap.get(pModifier.m_22209_().toString());
        // Any UUID found in uuid2EffectMap was put there by addEffect, which also stored the
        // component in wrappedEffects, so the get here is non-null.
        return effect == null ? super.m_7048_(pAmplifier, pModifier) : effect.m_7048_(calculateFinalAmplifier(pAmplifier, this.wrappedEffects.get(effect)), pModifier);
    }

    /**
     * Equals (amplifier+1)*(baseValue+1)-1, so levels multiply: base 1 with amplifier 2 gives
     * 1+2*2=5, i.e. level 2 times level 3 is level 6, and amplifier 0 keeps the base.
     */
    public static int calculateFinalAmplifier(int amplifier, int baseValue) {
        return baseValue + amplifier * (baseValue + 1);
    }

    public WrappedMobEffect addEffect(MobEffect mobEffect) {
        return this.addEffect(mobEffect, 0);
    }

    public WrappedMobEffect addEffect(MobEffect mobEffect, int amplifier) {
        if (this.wrappedEffects == null) {
            this.wrappedEffects = new HashMap<>();
        }
        // Adding the same effect again overwrites its base amplifier and registers its modifiers
        // again under the same derived UUIDs.
        this.wrappedEffects.put(mobEffect, amplifier);
        mobEffect.m_19485_().forEach((attribute, modifier) -> {
            String uuid = this.createModifierUUID(modifier.m_22209_());
            m_19472_(attribute, uuid, modifier.m_22218_(), modifier.m_22217_());
            this.uuid2EffectMap.put(uuid, mobEffect);
        });
        return this;
    }

    /**
     * Builds a name-based UUID from the text Wrapped plus the original, so a given original UUID
     * maps to the same derived UUID on every run.
     */
    public String createModifierUUID(UUID originalUUID) {
        StringBuilder builder = new StringBuilder("Wrapped ");
        builder.append(originalUUID);
        return UUID.nameUUIDFromBytes(builder.toString().getBytes()).toString();
    }

    public Map<MobEffect, Integer> getWrappedEffects() {
        return this.wrappedEffects == null ? Collections.emptyMap() : this.wrappedEffects;
    }

    public boolean containsEffect(MobEffect mobEffect) {
        return this.wrappedEffects != null && this.wrappedEffects.containsKey(mobEffect);
    }

    @Nullable
    public Integer getEffectAmplifier(MobEffect mobEffect) {
        return this.wrappedEffects == null ? null : this.wrappedEffects.get(mobEffect);
    }

    @Nullable
    public Integer getEffectAmplifier(MobEffect mobEffect, int amplifier) {
        Integer i = this.getEffectAmplifier(mobEffect);
        return i == null ? null : calculateFinalAmplifier(amplifier, i);
    }

    public static Optional<@NotNull Integer> getEffectAmplifier(LivingEntity entity, MobEffect effect) {
        for (Map.Entry<MobEffect, MobEffectInstance> entry : entity.m_21221_().entrySet()) {
            MobEffect geted = entry.getKey();
            if (geted instanceof WrappedMobEffect wrappedEffect && wrappedEffect.containsEffect(effect)) {
                // Returns the first match in the active-effect map's iteration order, combined
                // with that wrapper instance's m_19564_ value.
                return Optional.ofNullable(wrappedEffect.getEffectAmplifier(effect, entry.getValue().m_19564_()));
            }
        }
        return Optional.empty();
    }

    public static Optional<MobEffectInstance> findWrappedEffect(LivingEntity entity, MobEffect effect) {
        return findWrappedEffect(entity, effect, effectInstance -> true);
    }

    /**
     * Returns the first wrapper instance, in map iteration order, that contains the effect and
     * passes the predicate; a wrapper that fails the predicate is skipped and does not end the
     * search.
     */
    public static Optional<MobEffectInstance> findWrappedEffect(LivingEntity entity, MobEffect effect, Predicate<MobEffectInstance> predicate) {
        for (Map.Entry<MobEffect, MobEffectInstance> entry : entity.m_21221_().entrySet()) {
            MobEffect geted = entry.getKey();
            if (geted instanceof WrappedMobEffect wrappedEffect && wrappedEffect.containsEffect(effect)) {
                MobEffectInstance instance = entry.getValue();
                if (predicate.test(instance)) {
                    return Optional.of(instance);
                }
            }
        }
        return Optional.empty();
    }
}
