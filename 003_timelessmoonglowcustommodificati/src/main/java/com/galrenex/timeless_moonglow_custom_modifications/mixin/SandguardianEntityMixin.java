/*
 * Mixin into SandguardianEntity that cancels m_7472_ at its head, so none of its body runs for any
 * damage source.
 */
package com.galrenex.timeless_moonglow_custom_modifications.mixin;

import net.mcreator.hsbosses.entity.SandguardianEntity;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SandguardianEntity.class, remap = false)
public class SandguardianEntityMixin {
    // Cancels the custom death loot
    @Inject(method = "m_7472_", at = @At("HEAD"), cancellable = true)
    private void m_7472_(DamageSource source, int looting, boolean recentlyHitIn, CallbackInfo ci) {
        // Cancelling works only because the injector is marked cancellable. A plain CallbackInfo
        // fits because the method returns void.
        ci.cancel();
    }
}
