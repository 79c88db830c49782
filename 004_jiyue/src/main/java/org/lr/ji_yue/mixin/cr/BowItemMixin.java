/*
 * Changes BowItem.releaseUsing for RainfallSerenityItem only. The first boolean local loaded in
 * the method is forced to true. Execution is cut off at the ItemStack.shrink call, so that shrink
 * and everything after it are skipped. All other bows run the method unchanged.
 */
package org.lr.ji_yue.mixin.cr;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.thecelestialworkshop.celestisynth.common.item.weapons.RainfallSerenityItem;

@Mixin(BowItem.class)
public class BowItemMixin {
    /**
     * With ordinal 0, only the first LOAD of a boolean local in releaseUsing is replaced. Later
     * reads of the same variable see its real value.
     */
    @ModifyVariable(
            method = "releaseUsing",
            at = @At(
                    value = "LOAD",
                    ordinal = 0
            )
    )
    private boolean interceptGetProjectileResult(boolean value) {
        BowItem currentBow = (BowItem) (Object) this;
        if (currentBow instanceof RainfallSerenityItem) {
            return true;
        }
        return value;
    }

    /**
     * The injector fires just before each shrink(I) call. Cancelling returns from releaseUsing at
     * that point, so neither the shrink nor any code after it in the method runs.
     */
    @Inject(
            method = "releaseUsing",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"
            ),
            cancellable = true
    )
    private void interceptArrowShrink(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving, int pTimeLeft, CallbackInfo ci) {
        BowItem currentBow = (BowItem) (Object) this;
        if (currentBow instanceof RainfallSerenityItem) {
            ci.cancel();
        }
    }
}
