/*
 * Mixin into CSCommonMiscEvents that sends two calls inside onLivingJumpEvent to empty static
 * handlers. The rest of that handler still runs, but neither call takes effect.
 */
package com.galrenex.timeless_moonglow_custom_modifications.mixin;

import com.aqutheseal.celestisynth.api.animation.player.PlayerAnimationContainer;
import com.aqutheseal.celestisynth.common.events.CSCommonMiscEvents;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Handlers are static because the redirected method is static. Only the Player.setDeltaMovement
 * target sets remap to true, since it is a Minecraft method, while the animation target belongs to
 * the mod.
 */
@Mixin(CSCommonMiscEvents.class)
public class CSCommonMiscEventsMixin {

    // Skips the jump animation
    @Redirect(method = "onLivingJumpEvent", at = @At(value = "INVOKE", target = "Lcom/aqutheseal/celestisynth/api/animation/player/AnimationManager;playAnimation(Lcom/aqutheseal/celestisynth/api/animation/player/PlayerAnimationContainer;I)V", remap = false), remap = false)
    private static void playAnimation(PlayerAnimationContainer animation, int layerIndex) {

    }

    // Skips the extra jump motion
    @Redirect(method = "onLivingJumpEvent", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V", remap = true), remap = false)
    private static void setDeltaMovement(Player instance, Vec3 vec3) {

    }
}
