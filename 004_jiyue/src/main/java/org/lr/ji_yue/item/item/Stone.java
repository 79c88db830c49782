/*
 * Plain item whose only behaviour is three literal tooltip lines appended after super's, two in
 * gray and one in white.
 */
package org.lr.ji_yue.item.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

@ParametersAreNonnullByDefault
public class Stone extends Item {
    public Stone(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Lines appear in the order they are added here, after anything super put into the list.
        pTooltipComponents.add(Component.m_237113_("传说中可以将沙子聚散的宝石...").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237113_("那头龙吃掉此物是想修行吗？").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237113_("也许可以丢在不毛恶地某处").m_130940_(ChatFormatting.WHITE));
    }
}
