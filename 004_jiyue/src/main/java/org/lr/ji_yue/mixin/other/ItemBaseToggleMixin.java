/*
 * Takes the on/off state of ItemBaseToggle items out of the player's hands. toggle always writes
 * onoff 0 to the stack tag and skips the original. On the client, isOn reports whether
 * UpgradeUtil.hasCurio finds the item for the player held by the Minecraft client instance,
 * instead of reading the tag.
 */
package org.lr.ji_yue.mixin.other;

import com.lothrazar.cyclic.item.bauble.ItemBaseToggle;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemBaseToggle.class)
public class ItemBaseToggleMixin {

    @Inject(
            method = "toggle",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void toggle(Player player, ItemStack held, CallbackInfo ci) {
        CompoundTag tag = held.m_41784_();
        tag.m_128405_("onoff", 0);
        held.m_41751_(tag);
        ci.cancel();
    }

    @OnlyIn(Dist.CLIENT)
    @Inject(
            method = "isOn",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void isOn(ItemStack held, CallbackInfoReturnable<Boolean> cir) {
        // The stack's own tag is ignored here, so every stack of the same item reports the same
        // state for this player.
        Player player = Minecraft.m_91087_().f_91074_;
        cir.setReturnValue(UpgradeUtil.hasCurio(player, held.m_41720_()));
    }

}
