// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A boss that takes no damage from the front. */
public class WuMingTianShen extends Monster {
    public WuMingTianShen(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return !isDamageFromFront(source) && super.m_6469_(source, amount);
    }

    /** True when whoever caused the damage stands in the half-plane it faces (horizontally). */
    public boolean isDamageFromFront(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker == null) {
            return false;
        }
        Vec3 toAttacker = attacker.m_20182_().m_82546_(m_20182_());
        Vec3 look = m_20154_();
        return toAttacker.f_82479_ * look.f_82479_ + toAttacker.f_82481_ * look.f_82481_ > 0.0;
    }
}
