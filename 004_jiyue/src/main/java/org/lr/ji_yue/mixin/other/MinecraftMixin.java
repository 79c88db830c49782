/*
 * Makes the client draw GlowingHandler's chosen entities as glowing by answering
 * shouldEntityAppearGlowing at its head; EntityMixin then supplies their outline colour.
 */
package org.lr.ji_yue.mixin.other;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.lr.ji_yue.character.GlowingHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public class MinecraftMixin {

    /**
     * An entity that GlowingHandler picks appears glowing; any other keeps the game's answer.
     */
    @Inject(method = "shouldEntityAppearGlowing", at = @At("HEAD"), cancellable = true)
    private void onShouldEntityAppearGlowing(Entity pEntity, CallbackInfoReturnable<Boolean> cir) {
        if (GlowingHandler.shouldGlow(pEntity)) {
            // Returning here skips every vanilla check for these entities, so no other condition
            // can turn their outline off.
            cir.setReturnValue(true);
        }
    }
}
