/*
 * After m_5922_ returns, a result stack whose item is Items.f_42590_ is swapped for
 * ItemStack.f_41583_. Any other result passes through unchanged.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.item.consumables.DrinkableItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DrinkableItem.class)
public class DrinkableItemMixin {

    @Inject(method = "m_5922_", at = @At("RETURN"), cancellable = true, remap = false)
    private void use(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving, CallbackInfoReturnable<ItemStack> cir) {
        // Only the item type is checked, so the stack's count and tag do not matter.
        if (cir.getReturnValue().m_41720_() == Items.f_42590_) {
            cir.setReturnValue(ItemStack.f_41583_);
        }
    }

}
