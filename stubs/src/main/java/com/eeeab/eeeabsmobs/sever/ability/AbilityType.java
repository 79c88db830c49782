// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.ability;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;

public class AbilityType<T extends Ability> {
    private final Function<LivingEntity, T> factory;

    public AbilityType(Function<LivingEntity, T> factory) {
        this.factory = factory;
    }

    public T create(LivingEntity user) {
        return factory.apply(user);
    }
}
