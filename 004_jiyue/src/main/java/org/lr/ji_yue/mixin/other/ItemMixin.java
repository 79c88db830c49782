/*
 * Answers Item.getMaxStackSize at its head for weapons that WeaponStackConfig lists, so the item's
 * own limit is never read for them.
 */
package org.lr.ji_yue.mixin.other;

import net.minecraft.world.item.Item;

import org.lr.ji_yue.character.weapon.WeaponStackConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class ItemMixin {

    /**
     * A weapon listed by the max_stack data stacks like a plain item, to 64.
     */
    @Inject(method = "getMaxStackSize", at = @At("HEAD"), cancellable = true)
    private void onGetMaxStackSize(CallbackInfoReturnable<Integer> cir) {
        if (WeaponStackConfig.isStackableWeapon((Item) (Object) this)) {
            // Setting a return value cancels the rest of the method; unlisted items fall through
            // to the normal size.
            cir.setReturnValue(64);
        }
    }
}
