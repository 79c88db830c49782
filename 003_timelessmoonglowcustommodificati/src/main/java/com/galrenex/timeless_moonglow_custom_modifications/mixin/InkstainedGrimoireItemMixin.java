/*
 * Mixin into InkstainedGrimoireItem that cancels onEntitySwing at its head and returns the
 * inherited Item result instead.
 */
package com.galrenex.timeless_moonglow_custom_modifications.mixin;

import net.mcreator.theinkarena.item.InkstainedGrimoireItem;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InkstainedGrimoireItem.class)
public class InkstainedGrimoireItemMixin extends Item {

    /**
     * Extending Item lets the mixin call super.onEntitySwing. The constructor only satisfies the
     * compiler and throws, because a mixin class is never instantiated.
     */
    public InkstainedGrimoireItemMixin(Properties properties) {
        super(properties);
        throw new AssertionError("Mixin constructor called!");
    }

    // Falls back to the default Item behaviour instead of the custom swing logic
    @Inject(method = "onEntitySwing", at = @At("HEAD"), cancellable = true, remap = false)
    public void onEntitySwing(ItemStack itemstack, LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on the cancellable callback returns it at once, so the original
        // body never runs.
        cir.setReturnValue(super.onEntitySwing(itemstack, entity));
    }
}
