/*
 * While the entity from the damage source's m_7639_ is a LivingEntity holding MING_ZHU_TIAN_NAN,
 * each LivingDamageEvent passes its amount to that attacker's m_5634_.
 */
package com.galrenex.ji_yue_weapon.effect;

import com.galrenex.ji_yue_weapon.init.ModEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue_weapon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MingZhuTianNanMobEffect extends WrappedMobEffect {
    public MingZhuTianNanMobEffect(MobEffectCategory pCategory, int pColor) {
        super(pCategory, pColor);
    }

    /**
     * LOWEST priority runs this after the other handlers, so the amount seen reflects their
     * changes; e.g. 6.0 damage gives m_5634_(6.0), and zero or negative amounts are skipped.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        Entity directEntity = event.getSource().m_7639_();
        if (directEntity instanceof LivingEntity livingEntity && livingEntity.m_21023_(ModEffects.MING_ZHU_TIAN_NAN.get())) {
            float amount = event.getAmount();
            if (amount > 0) {
                livingEntity.m_5634_(amount);
            }
        }
    }
}
