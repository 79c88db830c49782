/*
 * Forces the menu check m_6875_ to return true for every player, so the original check never runs.
 */
package org.lr.ji_yue.mixin.ironsspellbooks;

import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@ParametersAreNonnullByDefault
@Mixin(InscriptionTableMenu.class)
public class InscriptionTableMenuMixin {

    @Inject(method = "m_6875_", at = @At("HEAD"), cancellable = true, remap = false)
    private void sv(Player pPlayer, CallbackInfoReturnable<Boolean> cir) {
        // Set at HEAD on a cancellable returnable, so the player argument is never looked at.
        cir.setReturnValue(true);
    }
}
