/*
 * Hooks into QixiaoItem in three places: its static hurt handler is skipped entirely when the
 * damage comes from a YueHengEntity, a tail hook heals qualifying players whose hurt event ended
 * up cancelled, and a transform hook carries inlaid gems from the old stack to the stack the
 * transform returns.
 */
package org.lr.ji_yue.mixin.galrenex;

import com.galrenex.ji_yue_boss.item.QixiaoItem;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import top.jaldelor.yue_heng.entity.YueHengEntity;

@Mixin(QixiaoItem.class)
public abstract class QixiaoItemMixin {
    // 使用 CallbackInfo (不带 Returnable)
    @Inject(method = "onHurt", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onHurt(LivingHurtEvent event, CallbackInfo ci) {
        // 获取伤害来源的实际攻击者
        if (((Object) event.getSource().m_7639_()) instanceof YueHengEntity) {
            // Cancelling at HEAD returns before the original body runs, so the TAIL hook below is
            // not reached for this event either.
            ci.cancel(); // 阻止原方法执行，旗销将对岳衡完全无效
        }
    }



    @Inject(method = "onHurt", at = @At("TAIL"), remap = false)
    private static void onHurtTail(LivingHurtEvent event, CallbackInfo ci) {
        // Only a cancelled event whose entity is a Player passing both checks is healed; the
        // amount is 10% of m_21233_, e.g. 20 gives 2.0.
        if (event.isCanceled() && event.getEntity() instanceof Player player) {
            if (Equal.character(player,1)&&UpgradeUtil.isEND(player)) {
                player.m_5634_(player.m_21233_()*0.1f);
            }
        }
    }
    @Inject(method = "transform", at = @At("RETURN"), remap = false)
    private void onTransform(ItemStack stack, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack newStack = cir.getReturnValue();
        // Gems are copied only when the transform returned a different, non-empty stack.
        if (newStack != stack && !newStack.m_41619_()) {
            // 镶嵌复制
            int maxSlots = InlayHelper.getMaxSlots(stack);
            if (maxSlots <= 0) return;
            // Slots are read up to the old stack's maxSlots; empty slots are skipped, so the new
            // stack keeps whatever it already has there.
            for (int i = 0; i < maxSlots; i++) {
                ItemStack gem = InlayHelper.getGem(stack, i);
                if (!gem.m_41619_()) {
                    InlayHelper.setGem(newStack, gem, i);
                }
            }
        }
    }
}
