/*
 * Replaces PotionItem's use entirely, so the potion's effects apply on the click itself. The
 * method does all the work and then cancels with a result.
 */
package org.lr.ji_yue.mixin.bs;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PotionItem.class)
public class PotionItemMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack itemstack = player.m_21120_(hand);
        // Effects are applied only on the server. For each effect, m_8093_() picks the path: those
        // effects are applied at once with potency 1.0 and the player as source, and all others
        // are added as copies.
        if (!level.f_46443_) for (MobEffectInstance mobeffectinstance : PotionUtils.m_43547_(itemstack)) {
            if (mobeffectinstance.m_19544_().m_8093_()) {
                mobeffectinstance.m_19544_().m_19461_(player, player, player, mobeffectinstance.m_19564_(), 1.0D);
                continue;
            }
            player.m_7292_(new MobEffectInstance(mobeffectinstance));
        }
        // The sound, the stat increment, the game event and the hand swing run on both sides,
        // after the effect loop.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_36246_(Stats.f_12982_.m_12902_((PotionItem) (Object) this));
        // Consumes one potion unless the player's ability flag f_35937_ is set. An emptied stack
        // is replaced with ItemStack.f_41583_ in that hand.
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
            if (itemstack.m_41619_())
                player.m_21008_(hand, ItemStack.f_41583_);
        }
        player.m_146850_(GameEvent.f_223704_);
        player.m_6674_(hand);
        // Setting the return value cancels the original use, so its own logic never runs.
        cir.setReturnValue(InteractionResultHolder.m_19090_(itemstack));
    }
}
