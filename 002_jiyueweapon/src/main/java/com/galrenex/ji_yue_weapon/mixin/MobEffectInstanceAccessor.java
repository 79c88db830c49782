/*
 * Exposes a setter for MobEffectInstance's amplifier, which getEffect uses on its copied instance.
 */
package com.galrenex.ji_yue_weapon.mixin;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MobEffectInstance.class)
public interface MobEffectInstanceAccessor {

    @Accessor
    void setAmplifier(int amplifier);
}
