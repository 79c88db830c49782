/*
 * Food item with a fixed food profile, a yellow display name and one extra tooltip line; players
 * also get an m_6756_(50) call after eating.
 */
package org.lr.ji_yue.item.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class KaoLengMian extends Item {
    /**
     * Built once and shared by every instance, since the constructor takes no Properties of its
     * own.
     */
    private static final FoodProperties FOOD_PROPS = new FoodProperties.Builder()
            .m_38760_(3)
            .m_38758_(1.0f)
            .m_38765_()
            .m_38767_();

    public KaoLengMian() {
        super(new Properties().m_41489_(FOOD_PROPS));
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // The yellow style is applied to the result of m_6881_ on super's name, not to super's
        // component itself.
        return super.m_7626_(pStack).m_6881_().m_130940_(ChatFormatting.YELLOW);
    }

    @Override
    public ItemStack m_5922_(ItemStack pStack, Level pLevel, LivingEntity pLivingEntity) {
        // Super runs first and its result is kept, so the normal eat handling happens before the
        // bonus and the returned stack is super's.
        ItemStack result = super.m_5922_(pStack, pLevel, pLivingEntity);
        // Only players get the bonus, and only when m_5776_ is false; any other LivingEntity gets
        // just what super does.
        if (pLivingEntity instanceof Player player && !pLevel.m_5776_()) {
            player.m_6756_(50);
        }
        return result;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // The 50 in this text is the same number passed to m_6756_ above; change both together.
        pTooltipComponents.add(Component.m_237113_("食用后获得50点经验值"));
    }
}
