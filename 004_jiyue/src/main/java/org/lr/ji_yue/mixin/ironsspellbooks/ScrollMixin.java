/*
 * Limits scroll use to players who pass UpgradeUtil.isSpecial and keeps the scroll for those same
 * players after casting. For everyone else, use is stopped at HEAD with
 * InteractionResultHolder.m_19100_ on the held stack. Both hooks use one shared check, so changing
 * ji_yue$canUseScroll changes who may use scrolls and who keeps them.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.item.Scroll;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Scroll.class)
public abstract class ScrollMixin {

    @Inject(method = "m_7203_", at = @At("HEAD"), cancellable = true, remap = false)
    private void onUse(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // The returned holder wraps the stack already in that hand, so the stack is left
        // unchanged.
        if (!ji_yue$canUseScroll(player)) {
            ItemStack stack = player.m_21120_(hand);
            cir.setReturnValue(InteractionResultHolder.m_19100_(stack));
        }
    }

    @Inject(method = "removeScrollAfterCast", at = @At("HEAD"), cancellable = true, remap = false)
    private void onRemoveScrollAfterCast(ServerPlayer serverPlayer, ItemStack stack, CallbackInfo ci) {
        // Cancelling here skips the original removal, so the scroll stays in the inventory after
        // every cast by an allowed player.
        if (ji_yue$canUseScroll(serverPlayer)) {
            ci.cancel();
        }
    }

    @Unique
    private static boolean ji_yue$canUseScroll(Player player) {
        // This is static because it is called from both hooks and reads no instance state.
        return UpgradeUtil.isSpecial(player);
    }
}
