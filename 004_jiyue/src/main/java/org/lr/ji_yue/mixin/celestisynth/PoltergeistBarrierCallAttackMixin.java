/*
 * Takes over three methods of PoltergeistBarrierCallAttack by cancelling each at its head. The
 * cooldown comes from the eeeab mod's guardian axe config, and the animation is fixed to the
 * poltergeist smash. Using the attack no longer runs Celestisynth's own logic. Instead it plays a
 * sound, starts a camera shake and, when level.m_5776_() is false, sends the guardian axe ability
 * message through AbilityHandler. The inherited player and level fields of WeaponAttackInstance
 * carry the state that these injectors read.
 */
package org.lr.ji_yue.mixin.celestisynth;

import com.eeeab.eeeabsmobs.sever.ability.AbilityHandler;
import com.eeeab.eeeabsmobs.sever.capability.AbilityCapability;
import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.effects.EntityCameraShake;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.thecelestialworkshop.celestisynth.api.animation.player.PlayerAnimationContainer;
import org.thecelestialworkshop.celestisynth.common.attack.base.WeaponAttackInstance;
import org.thecelestialworkshop.celestisynth.common.attack.poltergeist.PoltergeistBarrierCallAttack;
import org.thecelestialworkshop.celestisynth.common.registry.CSPlayerAnimations;

@Mixin(PoltergeistBarrierCallAttack.class)
public abstract class PoltergeistBarrierCallAttackMixin extends WeaponAttackInstance {
    /**
     * Needed only because the class extends WeaponAttackInstance, which gives the injectors access
     * to its player and level fields.
     */
    public PoltergeistBarrierCallAttackMixin(Player player, ItemStack stack) {
        super(player, stack);
    }

    @Inject(method = "getCooldown", at = @At("HEAD"), cancellable = true, remap = false)
    private void getCooldown(CallbackInfoReturnable<Integer> cir) {
        // The config value is scaled by 100 and truncated: 1.5 gives 150, and 0.0049 gives 0.
        cir.setReturnValue(((int) ((double) EMConfigHandler.COMMON.ITEM.itemGuardianAxeCoolingTime.get() * 100)));
    }

    @Inject(method = "startUsing", at = @At("HEAD"), cancellable = true, remap = false)
    private void startUsing(CallbackInfo ci) {
        // A null capability skips every effect below, but the attack is still cancelled.
        AbilityCapability.IAbilityCapability capability = com.eeeab.eeeabsmobs.sever.ability.AbilityHandler.INSTANCE.getAbilityCapability(this.player);
        if (capability != null) {
            this.player.m_5496_(SoundEvents.f_11913_, 1.5F, 1.0F + this.player.m_217043_().m_188501_() * 0.1F);
            EntityCameraShake.cameraShake(this.level, this.player.m_20182_(), 8.0F, 0.125F, 0, 20);
            if (!this.level.m_5776_()) {
                AbilityHandler.INSTANCE.sendAbilityMessage(this.player, AbilityHandler.GUARDIAN_AXE_ABILITY_TYPE);
            }
        }
        // The cancel runs on both branches, so the original startUsing body never executes.
        ci.cancel();
    }

    @Inject(method = "getAnimation", at = @At("HEAD"), cancellable = true, remap = false)
    private void getAnimation(CallbackInfoReturnable<PlayerAnimationContainer> cir) {
        cir.setReturnValue(CSPlayerAnimations.ANIM_POLTERGEIST_SMASH.get());
    }
}
