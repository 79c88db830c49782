/*
 * Replaces the broadcast in BossDiesProcedure.execute with a custom message that names the killing
 * entity. The injection fires just before the procedure calls PlayerList.m_240416_ and cancels the
 * rest of execute. It then sends its own Component through that same method.
 */
package org.lr.ji_yue.mixin.other;

import net.mcreator.callofyucutan.procedures.BossDiesProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BossDiesProcedure.class)
public class BossDiesProcedureMixin {
    @Inject(
            method = "execute",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/players/PlayerList;m_240416_(Lnet/minecraft/network/chat/Component;Z)V"),
            cancellable = true,
            remap = false
    )
    private static void modifyDeathMessage(LevelAccessor world, Entity sourceentity, CallbackInfo ci) {
        // 取消原始方法执行
        ci.cancel();

        // 客户端或无服务器时不处理
        if (world.m_5776_() || world.m_7654_() == null) {
            // Cancel has already run at this point, so returning here means nothing is broadcast
            // at all in this case.
            return;
        }

        // 构造自定义消息
        String playerName = sourceentity.m_7755_().getString();
        // The name comes from the killing entity passed into execute and is spliced between fixed
        // gray italic text.
        Component newMsg = Component.m_237113_("§7§o[" + playerName + "]击败了玲珑宝塔中的镇塔之\u5080！");

        // 广播自定义消息
        world.m_7654_().m_6846_().m_240416_(newMsg, false);
    }
}
