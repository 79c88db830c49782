/*
 * Overrides four layout values of the SMALL backpack type after the original getters have run:
 * width 3 and height 2, so 6 cells, with the backpack slots placed from x 62 and y 24. Each
 * injection fires at RETURN and replaces the result only when the instance is SMALL, so every
 * other backpack type keeps the value its original method computed.
 */
package org.lr.ji_yue.mixin.other;

import info.u_team.useful_backpacks.type.BackpackType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BackpackType.class)
public class BackpackTypeMixin {
    // 拦截 getInventoryWidth() 方法，处理枚举常量 SMALL
    @Inject(
            method = "getInventoryWidth",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void modifyInventoryWidth(CallbackInfoReturnable<Integer> cir) {
        // The cast through Object is needed because the mixin class is not a BackpackType at
        // compile time. At runtime, this is the enum constant the getter was called on.
        if ((Object) this == BackpackType.SMALL) {
            cir.setReturnValue(3);
        }
    }

    // 拦截 getInventoryHeight() 方法，处理枚举常量 SMALL
    @Inject(
            method = "getInventoryHeight",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void modifyInventoryHeight(CallbackInfoReturnable<Integer> cir) {
        if ((Object) this == BackpackType.SMALL) {
            cir.setReturnValue(2);
        }
    }

    // 拦截 getSlotBackpackX() 方法，处理枚举常量 SMALL
    @Inject(
            method = "getSlotBackpackX",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void modifySlotBackpackX(CallbackInfoReturnable<Integer> cir) {
        if ((Object) this == BackpackType.SMALL) {
            cir.setReturnValue(62);
        }
    }

    // 拦截 getSlotBackpackY() 方法，处理枚举常量 SMALL
    @Inject(
            method = "getSlotBackpackY",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void modifySlotBackpackY(CallbackInfoReturnable<Integer> cir) {
        if ((Object) this == BackpackType.SMALL) {
            cir.setReturnValue(24);
        }
    }
}
