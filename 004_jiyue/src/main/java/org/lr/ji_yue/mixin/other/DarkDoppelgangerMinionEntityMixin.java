/*
 * Replaces the name a DarkDoppelgangerMinionEntity assigns itself in its constructor with the
 * translatable key entity.ji_yue.wei_yang, left uncolored here. The summonMinions handlers in the
 * boss mixin assign the same key in dark gray.
 */
package org.lr.ji_yue.mixin.other;

import net.bandit.darkdoppelganger.entity.DarkDoppelgangerMinionEntity;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(DarkDoppelgangerMinionEntity.class)
public abstract class DarkDoppelgangerMinionEntityMixin {

    @ModifyArg(
            method = "<init>",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/bandit/darkdoppelganger/entity/DarkDoppelgangerMinionEntity;m_6593_(Lnet/minecraft/network/chat/Component;)V"
            ),
            index = 0,
            remap = false
    )
    private Component redirectCustomName(Component original) {
        return Component.m_237115_("entity.ji_yue.wei_yang");
    }

}
