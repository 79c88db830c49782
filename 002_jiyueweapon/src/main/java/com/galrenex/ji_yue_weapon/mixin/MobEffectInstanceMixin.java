/*
 * Gives each MobEffectInstance a list of effect instances it took off its entity, plus a removed
 * flag, and carries that list through saving, loading and merging. While an instance of a
 * WrappedMobEffect ticks, it moves the effects that wrapper contains from the entity into its
 * list. writeDetailsTo and loadSpecifiedEffect store the list under "RemovedEffects", and update
 * merges the lists when an instance is re-added. The list is allocated lazily, so instances that
 * never removed anything carry null.
 */
package com.galrenex.ji_yue_weapon.mixin;

import com.galrenex.ji_yue_weapon.effect.ICustomEffect;
import com.galrenex.ji_yue_weapon.effect.WrappedMobEffect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MobEffectInstance.class)
public abstract class MobEffectInstanceMixin implements ICustomEffect {

    /**
     * This instance's effect; tick checks it against WrappedMobEffect.
     */
    @Shadow
    @Final
    private MobEffect f_19502_;
    /**
     * Null until getRemovedEffects is first called; hasRemovedEffect reads it without allocating.
     */
    @Unique
    private List<MobEffectInstance> jiYueWeapon$removedEffects;
    /**
     * Set only by markRemoved and never cleared here.
     */
    @Unique
    private boolean jiYueWeapon$removed;

    @Override
    public List<MobEffectInstance> getRemovedEffects() {
        if (this.jiYueWeapon$removedEffects == null) {
            this.jiYueWeapon$removedEffects = new ArrayList<>();
        }
        return this.jiYueWeapon$removedEffects;
    }

    @Override
    public boolean hasRemovedEffect() {
        return jiYueWeapon$removedEffects != null && !this.jiYueWeapon$removedEffects.isEmpty();
    }

    @Override
    public boolean isRemoved() {
        return jiYueWeapon$removed;
    }

    @Override
    public void markRemoved() {
        this.jiYueWeapon$removed = true;
    }

    @Inject(method = "loadSpecifiedEffect", at = @At("RETURN"))
    private static void loadSpecifiedEffect(MobEffect pEffect, CompoundTag pNbt, CallbackInfoReturnable<MobEffectInstance> cir) {
        ICustomEffect effect = ICustomEffect.of(cir.getReturnValue());
        // A missing key leaves the list null. Entries are read as compound tags (type 10), and any
        // that m_19560_ turns into null are dropped, so a list of three with one unreadable entry
        // yields two.
        if (pNbt.m_128441_("RemovedEffects")) {
            ListTag effectsTag = pNbt.m_128437_("RemovedEffects", 10);
            for (int i = 0; i < effectsTag.size(); i++) {
                CompoundTag effectTag = effectsTag.m_128728_(i);
                MobEffectInstance instance = MobEffectInstance.m_19560_(effectTag);
                if (instance != null) {
                    effect.addRemovedEffect(instance);
                }
            }
        }
    }

    @Inject(method = "writeDetailsTo", at = @At("TAIL"))
    private void writeDetailsTo(CompoundTag pNbt, CallbackInfo ci) {
        // The key is written only for a non-empty list, so an empty list round-trips as no key and
        // reloads as null.
        if (hasRemovedEffect()) {
            ListTag listTag = new ListTag();
            for (MobEffectInstance mobEffectInstance : getRemovedEffects()) {
                listTag.add(mobEffectInstance.m_19555_(new CompoundTag()));
            }
            pNbt.m_128365_("RemovedEffects", listTag);
        }
    }

    /**
     * A re-added instance brings what it set aside: a non-empty list is added to this one and the
     * result is forced true; an empty one keeps this list as it is.
     */
    @Inject(method = "update", at = @At("RETURN"), cancellable = true)
    private void update(MobEffectInstance pOther, CallbackInfoReturnable<Boolean> cir) {
        // Calling getRemovedEffects on pOther allocates an empty list on it when it had none.
        // Entries are appended without removing duplicates.
        List<MobEffectInstance> effects = ICustomEffect.of(pOther).getRemovedEffects();
        if (!effects.isEmpty()) {
            getRemovedEffects().addAll(effects);
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "tick", at = @At(value = "RETURN"))
    private void tick(LivingEntity pEntity, Runnable pOnExpirationRunnable, CallbackInfoReturnable<Boolean> cir) {
        // Acts only when vanilla tick returned true. List.copyOf takes a snapshot so m_21195_ can
        // take effects off the entity while the loop runs. Each contained effect's instance is
        // stored first and then removed, and this repeats on every tick for effects added again
        // later.
        if (cir.getReturnValue() && f_19502_ instanceof WrappedMobEffect wrappedEffect) {
            for (MobEffectInstance instance : List.copyOf(pEntity.m_21220_())) {
                MobEffect mobEffect = instance.m_19544_();
                if (wrappedEffect.containsEffect(mobEffect)) {
                    addRemovedEffect(instance);
                    pEntity.m_21195_(mobEffect);
                }
            }
        }
    }
}
