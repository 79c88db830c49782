/*
 * Food item whose eating adds two mob effects on the side where the level's f_46443_ flag is
 * false, before Item's normal eat handling runs.
 */
package org.lr.ji_yue.item.item;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class Fish extends Item {
    public Fish(Properties pProperties) {
        // The food properties are added to the caller's Properties, so anything else the caller
        // set is kept.
        super(pProperties.m_41489_(new FoodProperties.Builder()
                .m_38760_(3)
                .m_38758_(0.7f)
                .m_38765_()
                .m_38767_()));
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {

        if (!pLevel.f_46443_) {
            pLivingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
            // 400 ticks (20 seconds) at amplifier 4, which is level V.
            pLivingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 4));
        }
        return super.m_5922_(pStack, pLevel, pLivingEntity);
    }
}
