/*
 * Extends every LivingEntity with its own task list and with hooks that change effect lookups,
 * effect removal and jumping. hasEffect and getEffect fall back to
 * WrappedMobEffect.findWrappedEffect only when the vanilla lookup finds nothing, so an effect held
 * inside a wrapper still counts as present on the entity. The two jump hooks ask
 * EffectHandler.isHoldingBreezebreaker on each call. EntityHandler drains the task list once per
 * living tick.
 */
package com.galrenex.ji_yue_weapon.mixin;

import com.galrenex.ji_yue_weapon.effect.EffectHandler;
import com.galrenex.ji_yue_weapon.effect.WrappedMobEffect;
import com.galrenex.ji_yue_weapon.util.EntityTask;
import com.galrenex.ji_yue_weapon.util.EntityTaskContainer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin implements EntityTaskContainer {

    /**
     * Backs EntityTaskContainer for this entity; getTasks hands out this live list, so
     * EntityHandler's iterator removes entries straight from it.
     */
    @Unique
    private List<EntityTask> tasks = new ArrayList<>();

    @Override
    public List<EntityTask> getTasks() {
        return tasks;
    }

    @Override
    public void addTask(EntityTask task) {
        tasks.add(task);
    }

    @Override
    public void removeTask(EntityTask task) {
        tasks.remove(task);
    }

    @Inject(method = "hasEffect", at = @At("RETURN"), cancellable = true)
    public void hasEffect(MobEffect pEffect, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // Only a false vanilla answer is changed, and only to true: a wrapper found on the entity
        // for pEffect counts as having pEffect.
        if (!cir.getReturnValue()) {
            WrappedMobEffect.findWrappedEffect(entity, pEffect).ifPresent(effect -> cir.setReturnValue(true));
        }
    }

    @Inject(method = "getEffect", at = @At("RETURN"), cancellable = true)
    public void getEffect(MobEffect pEffect, CallbackInfoReturnable<MobEffectInstance> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // Runs only when vanilla has no instance. The amplifier comes from the wrapper's
        // getEffectAmplifier for pEffect, given the found instance's m_19564_; a null answer falls
        // back to that same m_19564_, so a found instance with m_19564_ of 2 and no mapping yields
        // amplifier 2.
        if (cir.getReturnValue() == null) {
            WrappedMobEffect.findWrappedEffect(entity, pEffect).ifPresent(instance -> {
                MobEffect mobEffect = instance.m_19544_();
                // The cast assumes the found instance's m_19544_ is a WrappedMobEffect; any other
                // effect type would throw ClassCastException here.
                Integer amplifier = ((WrappedMobEffect) mobEffect).getEffectAmplifier(pEffect, instance.m_19564_());
                amplifier = amplifier == null ? instance.m_19564_() : amplifier;
                // setAmplifier is applied to newInstance, so the instance found on the entity
                // keeps its own amplifier.
                MobEffectInstance newInstance = new MobEffectInstance(instance);
                ((MobEffectInstanceAccessor) newInstance).setAmplifier(amplifier);
                cir.setReturnValue(newInstance);
            });
        }
    }

    /**
     * Runs right after removeAttributeModifiers inside onEffectRemoved, so EffectHandler sees the
     * effect's attribute modifiers already taken off.
     */
    @Inject(method = "onEffectRemoved", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/effect/MobEffect;removeAttributeModifiers(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/ai/attributes/AttributeMap;I)V", shift = At.Shift.AFTER), cancellable = true)
    public void onEffectRemoved(MobEffectInstance pEffectInstance, CallbackInfo ci) {
        EffectHandler.onEffectRemoved((LivingEntity) (Object) this, pEffectInstance);
    }

    /**
     * Invokes {@code getJumpPower} on this entity.
     */
    @Invoker("getJumpPower")
    public abstract float jiYueWeapon$invokeGetJumpPower();

    /**
     * Prevents entities from gaining bonus jump height while holding Breezebreaker (e.g., Jump Boost).
     */
    @Inject(method = "getJumpBoostPower", at = @At("HEAD"), cancellable = true)
    private void jiYueWeapon$disableBreezeBreakerJumpBoost(CallbackInfoReturnable<Float> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (EffectHandler.isHoldingBreezebreaker(self)) {
            cir.setReturnValue(0.0F);
        }
    }

    /**
     * Clamps the vertical jump velocity to the base jump power value while holding Breezebreaker.
     */
    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void jiYueWeapon$clampBreezeBreakerJump(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!EffectHandler.isHoldingBreezebreaker(self)) {
            return;
        }
        // The float from getJumpPower is widened to double, and the 1.0E-6 margin leaves
        // velocities that match it up to rounding untouched. Only f_82480_ is lowered to base;
        // f_82479_ and f_82481_ pass through, and a value at or below base is never raised.
        double base = jiYueWeapon$invokeGetJumpPower();
        Vec3 v = self.m_20184_();
        if (v.f_82480_ > base + 1.0E-6) {
            self.m_20334_(v.f_82479_, base, v.f_82481_);
        }
    }

}
