/*
 * Short-circuits CorpseEaterEntity.applyFireAtPos at its head so that it returns false for every
 * level and position without running the original body.
 */
package org.lr.ji_yue.mixin.other;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sfiomn.legendarycreatures.entities.CorpseEaterEntity;

@Mixin(value = CorpseEaterEntity.class)
public class CorpseEaterEntityMixin {

    /**
     * Setting a return value on a cancellable callback cancels the target method, so none of its
     * original code executes.
     */
    @Inject(
            method = "applyFireAtPos",
            at = @At(value = "HEAD"),
            cancellable = true,
            remap = false
    )
    private void disableFireAtPos(Level level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // 永远返回 false，禁用火焰
        cir.setReturnValue(false);
    }

}
