/*
 * Has no behaviour of its own beyond the base MobEffect; the static LivingHurtEvent handler does
 * the work. Whenever the entity from the damage source's m_7639_ is a LivingEntity holding
 * ER_LIANG_MO, the hurt entity receives MobEffects.f_19615_ for 600 ticks at amplifier 1.
 */
package com.galrenex.ji_yue_weapon.effect;

import com.galrenex.ji_yue_weapon.init.ModEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue_weapon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ErLiangMoMobEffect extends MobEffect {

    public ErLiangMoMobEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // A source entity that is absent or not living fails the instanceof check, and the event
        // is ignored.
        Entity directEntity = event.getSource().m_7639_();
        if (directEntity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModEffects.ER_LIANG_MO.get())) {
            event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19615_, 600, 1));
        }
    }
}
