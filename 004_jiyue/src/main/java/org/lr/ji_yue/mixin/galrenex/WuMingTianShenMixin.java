/*
 * Lets players who pass UpgradeUtil.isSpecial get past WuMingTianShen's frontal check: for them
 * the check is answered false before its own logic runs, and for everyone else it runs as normal.
 */
package org.lr.ji_yue.mixin.galrenex;

import com.galrenex.ji_yue_boss.entity.WuMingTianShen;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WuMingTianShen.class)
public class WuMingTianShenMixin {

    /**
     * The cancellable HEAD injection returns early only when the attacker behind the source is a
     * qualifying Player.
     */
    @Inject(method = "isDamageFromFront", at = @At("HEAD"), cancellable = true, remap = false)
    private void isDamageFromFront(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // 获取真正的攻击者
        if (source.m_7639_() instanceof Player player) {
            // 检查玩家是否满足特殊升级条件
            if (ji_yue$isOK(player)) {
                // 返回 false 表示伤害不是从前方来的，即攻击有效
                cir.setReturnValue(false);
            }
        }
    }

    @Unique
    private Boolean ji_yue$isOK(Player player) {
        // The boxed Boolean is unboxed where the hook tests it.
        return UpgradeUtil.isSpecial(player);
    }
}
