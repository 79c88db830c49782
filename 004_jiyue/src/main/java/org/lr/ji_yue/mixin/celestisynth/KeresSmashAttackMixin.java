/*
 * Forces the second argument (index 1) that KeresSmashAttack.startUsing passes to
 * Player.m_20334_(double,double,double) to 0.0, while the first and third arguments keep their
 * computed values.
 */
package org.lr.ji_yue.mixin.celestisynth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.thecelestialworkshop.celestisynth.common.attack.keres.KeresSmashAttack;

@Mixin(KeresSmashAttack.class)
public class KeresSmashAttackMixin {

    @ModifyArg(
            method = "startUsing",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;m_20334_(DDD)V"),
            index = 1,
            remap = false
    )
    private double modifyYVelocity(double original) {
        // The incoming value is ignored, so nothing the attack computes for this argument has any
        // effect.
        return 0.0D;
    }
}
