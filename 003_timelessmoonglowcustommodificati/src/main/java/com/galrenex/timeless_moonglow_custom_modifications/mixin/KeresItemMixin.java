/*
 * Mixin into KeresItem that sends the pulseImageOnUI call in sacrificeEffect to an empty method.
 * The rest of sacrificeEffect still runs.
 */
package com.galrenex.timeless_moonglow_custom_modifications.mixin;

import com.aqutheseal.celestisynth.common.item.weapons.KeresItem;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * remap = false on the class covers this injector too, because both the method and its target
 * belong to the mod.
 */
@Mixin(value = KeresItem.class, remap = false)
public class KeresItemMixin {

    // Suppresses the UI image pulse of the sacrifice effect
    @Redirect(method = "sacrificeEffect", at = @At(value = "INVOKE", target = "Lcom/aqutheseal/celestisynth/common/item/weapons/KeresItem;pulseImageOnUI(Lnet/minecraft/world/entity/Entity;Ljava/lang/String;I)V"))
    private void pulseImageOnUI(KeresItem instance, Entity entity, String imageName, int fadeTime) {

    }
}
