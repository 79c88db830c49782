/*
 * Rare food item that only a player passing Equal.character(player, 4) can eat. m_7203_ blocks the
 * start of use for anyone else, and m_5922_ repeats the check where f_46443_ is false before
 * granting the lian_wu effect. LianWu's hurt handler then reacts to that effect. The tooltip adds
 * three literal lines after super's.
 */
package org.lr.ji_yue.item.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.character.character.Equal;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class MengXie extends Item {

    public MengXie(Properties pProperties) {
        // Rarity and food properties are both set on the caller's Properties.
        super(pProperties.m_41497_(Rarity.RARE).m_41489_(new FoodProperties.Builder()
                .m_38760_(2)
                .m_38758_(1.0f)
                .m_38765_()
                .m_38767_()));
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        if (!pLevel.f_46443_ && pLivingEntity instanceof Player player) {
            // Returning the stack before super means super's eat handling is skipped entirely for
            // a player who fails the check, and no effect is added.
            if(!Equal.character(player, 4)) return pStack;
            // 140 ticks, which is 7 seconds at 20 ticks per second, at amplifier 0.
            player.m_7292_(new MobEffectInstance(Main.lian_wu.get(), 140, 0));
        }

        return super.m_5922_(pStack, pLevel, pLivingEntity);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        // Same Equal.character(..., 4) test as in m_5922_; keep the two in step. Players who pass
        // go through super's use path, and everyone else gets m_19100_ around the held stack, so
        // super's use never begins for them.
        if(Equal.character(pPlayer, 4)){
            return super.m_7203_(pLevel, pPlayer, pUsedHand);
        }else return InteractionResultHolder.m_19100_(pPlayer.m_21120_(pUsedHand));
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // One gray line and two white lines follow super's; the last one describes the lian_wu
        // effect granted in m_5922_.
        pTooltipComponents.add(Component.m_237113_("众生睡梦中逸散而出的意志碎片，无形无质，唯有魇族可见可食。").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237113_("只有玄溟才可食用。").m_130940_(ChatFormatting.WHITE));
        pTooltipComponents.add(Component.m_237113_("食用后获得将受到的伤害转化为治疗的效果").m_130940_(ChatFormatting.WHITE));
    }
}
