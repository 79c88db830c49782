/*
 * Redirects the m_36399_ hunger charge inside a ServerNetwork handler lambda so that players for
 * whom Equal.character(instance, 6) holds pay nothing for a roll. All other players are charged
 * the original amount.
 */
package org.lr.ji_yue.mixin.other;

import net.combatroll.network.ServerNetwork;
import net.minecraft.server.level.ServerPlayer;

import org.lr.ji_yue.character.character.Equal;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = ServerNetwork.class, remap = false)
public class ServerNetworkMixin {

    @Redirect(
            method = "lambda$initializeHandlers$4",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;m_36399_(F)V"))
    private static void zx(ServerPlayer instance, float amount) {
        if (Equal.character(instance, 6)) {
            // 该角色翻滚时不消耗饥饿值
            return;
        }
        instance.m_36399_(amount);
    }
}
