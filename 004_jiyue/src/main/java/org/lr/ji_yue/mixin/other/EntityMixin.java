/*
 * Hooks the head of Entity.getTeamColor so GlowingHandler supplies the colour for the entities it
 * picks; every other entity runs the method as usual.
 */
package org.lr.ji_yue.mixin.other;

import net.minecraft.world.entity.Entity;

import org.lr.ji_yue.character.GlowingHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EntityMixin {

    /**
     * The outline of an entity that GlowingHandler makes glow takes its colour from getGlow.
     */
    @Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
    private void onGetTeamColor(CallbackInfoReturnable<Integer> cir) {
        // The mixin is merged into Entity, so this is the entity itself; the cast through Object
        // gets past the mixin's own compile-time type.
        Entity entity = (Entity) (Object) this;
        if (GlowingHandler.shouldGlow(entity)) {
            cir.setReturnValue(GlowingHandler.getGlow(entity));
        }
    }
}
