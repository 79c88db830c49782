// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.entity;

import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class EEEABMobEntity extends Monster {
    /** The source of the last hit taken. */
    public DamageSource lastDamageSource;

    protected EEEABMobEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** The cap one hit is held to, or null when this mob has none. */
    protected EMConfigHandler.DamageCapConfig getDamageCap() {
        return null;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        lastDamageSource = source;
        return super.m_6469_(source, amount);
    }

    /** After a hit, a capped mob loses at most its cap's share of max health. */
    @Override
    public void m_21153_(float health) {
        EMConfigHandler.DamageCapConfig cap = lastDamageSource == null ? null : getDamageCap();
        super.m_21153_(cap == null ? health : getNewHealthByCap(health, cap));
    }

    protected float getNewHealthByCap(float health, EMConfigHandler.DamageCapConfig config) {
        float maxLoss = (float) (m_21233_() * config.damageCap.get());
        return Math.max(health, m_21223_() - maxLoss);
    }
}
