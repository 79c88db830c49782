/*
 * Mixin into ShogunEntity that cancels dropCustomDeathLoot at its head. Its body is skipped
 * whatever the damage source, looting level or recent-hit flag.
 */
package com.galrenex.timeless_moonglow_custom_modifications.mixin;

import com.pikachu.mod.illager_more.entities.ShogunEntity;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ShogunEntity.class)
public class ShogunEntityMixin {

    // Cancels the custom death loot
    @Inject(method = "dropCustomDeathLoot", at = @At("HEAD"), cancellable = true)
    private void dropCustomDeathLoot(DamageSource source, int looting, boolean recentlyHitIn, CallbackInfo ci) {
        // This returns from the target immediately, which is allowed only because the injector is
        // cancellable.
        ci.cancel();
    }
}
