/*
 * A WrappedMobEffect whose periodic tick check and tick action both defer to MobEffects.f_19605_
 * at amplifier 2a+1 rather than to wrapped components; amplifier 0 becomes 1, and 1 becomes 3.
 */
package com.galrenex.ji_yue_weapon.effect;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class FuYiJieMobEffect extends WrappedMobEffect {
    public FuYiJieMobEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @Override
    public boolean m_6584_(int pDuration, int pAmplifier) {
        return MobEffects.f_19605_.m_6584_(pDuration, pAmplifier * 2 + 1);
    }

    @Override
    public void m_6742_(LivingEntity pLivingEntity, int pAmplifier) {
        MobEffects.f_19605_.m_6742_(pLivingEntity, pAmplifier * 2 + 1);
    }
}
