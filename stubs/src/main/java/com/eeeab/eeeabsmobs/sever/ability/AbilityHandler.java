// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.ability;

import com.eeeab.eeeabsmobs.sever.ability.abilities.GuardianAxeAbility;
import com.eeeab.eeeabsmobs.sever.capability.AbilityCapability;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class AbilityHandler {
    public static final AbilityHandler INSTANCE = new AbilityHandler();
    public static final AbilityType<GuardianAxeAbility> GUARDIAN_AXE_ABILITY_TYPE = new AbilityType<>(GuardianAxeAbility::new);

    private final Map<LivingEntity, AbilityCapability.IAbilityCapability> capabilities = new WeakHashMap<>();

    /** Every living entity carries one. */
    public synchronized AbilityCapability.IAbilityCapability getAbilityCapability(LivingEntity entity) {
        return entity == null ? null : capabilities.computeIfAbsent(entity, e -> new AbilityCapability.AbilityCapabilityImp());
    }

    /** Starts that ability for the entity on the server. */
    public void sendAbilityMessage(LivingEntity entity, AbilityType<?> type) {
        AbilityCapability.IAbilityCapability capability = getAbilityCapability(entity);
        if (capability != null && !entity.m_9236_().m_5776_()) {
            capability.activate(type.create(entity));
        }
    }
}
