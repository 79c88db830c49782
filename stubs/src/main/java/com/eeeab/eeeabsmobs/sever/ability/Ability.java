// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.ability;

import net.minecraft.world.entity.LivingEntity;

public abstract class Ability {
    protected final LivingEntity user;

    protected Ability(LivingEntity user) {
        this.user = user;
    }

    public abstract void start();
}
