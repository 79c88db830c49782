/*
 * Mixin into BreezebreakerItem that sends the sendExpandingParticles call inside inventoryTick to
 * an empty method. The rest of inventoryTick still runs, but no particles are sent from that call.
 */
package com.galrenex.timeless_moonglow_custom_modifications.mixin;

import com.aqutheseal.celestisynth.common.item.weapons.BreezebreakerItem;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The redirect handler takes the target instance first and then the original call's arguments in
 * order. Its signature must match the target descriptor.
 */
@Mixin(BreezebreakerItem.class)
public class BreezebreakerItemMixin {

    // Suppresses the expanding particles spawned while the item ticks in the inventory
    @Redirect(method = "inventoryTick", at = @At(value = "INVOKE", target = "Lcom/aqutheseal/celestisynth/common/item/weapons/BreezebreakerItem;sendExpandingParticles(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/particles/ParticleType;DDDIF)V", remap = false))
    private void sendExpandingParticles(BreezebreakerItem instance, Level pLevel, ParticleType<?> particle, double random1, double random2, double random3, int yLevel, float maxRadius) {

    }
}
