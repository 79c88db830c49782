/*
 * Runs at the head of each EntityGuardianBlade.doHurtTarget call and acts only on blades whose
 * caster is not an EntityNamelessGuardian. For those blades it halves the blade's own damage
 * field. Then, when the level's f_46443_ flag is false, it gives MobEffects.f_19613_ to nearby
 * living entities other than the caster.
 */
package org.lr.ji_yue.mixin.eeeab;

import com.eeeab.eeeabsmobs.sever.entity.effects.EntityGuardianBlade;
import com.eeeab.eeeabsmobs.sever.entity.guling.EntityNamelessGuardian;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityGuardianBlade.class)
public class EntityGuardianBladeMixin {
    /**
     * The shadow makes the blade's real damage field the one being written, so the halving
     * persists. Repeated doHurtTarget calls on the same blade halve it again: 8 becomes 4, then 2.
     */
    @Shadow(remap = false)
    private float damage;

    @Inject(method = "doHurtTarget()V", at = @At("HEAD"), remap = false)
    private void modifyDamageAndAddWeakness(CallbackInfo ci) {
        EntityGuardianBlade blade = (EntityGuardianBlade)(Object)this;

        LivingEntity caster = blade.caster;
        // A null caster also fails instanceof, so such blades are halved as well.
        if (!(caster instanceof EntityNamelessGuardian)) {
            this.damage /= 2;

            if (!blade.m_9236_().f_46443_) {
                // The search area is the blade's m_20191_() box passed through m_82400_(0.2D).
                List<LivingEntity> targets = blade.m_9236_().m_45976_(
                        LivingEntity.class,
                        blade.m_20191_().m_82400_(0.2D)
                );

                for (LivingEntity target : targets) {
                    // Skips the caster and any entity for which m_6084_() is false.
                    if (target != caster && target.m_6084_()) {
                        // The effect lasts 100 ticks at amplifier 0, with ambient set to false and
                        // visible set to true.
                        MobEffectInstance weaknessEffect = new MobEffectInstance(
                                MobEffects.f_19613_,
                                100,
                                0,
                                false,
                                true
                        );
                        // The blade is passed as the source entity of the effect.
                        target.m_147207_(weaknessEffect, blade);
                    }
                }
            }
        }
    }
}
