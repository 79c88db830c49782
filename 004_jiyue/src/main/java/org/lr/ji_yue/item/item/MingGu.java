/*
 * Plain item whose display name comes from the fixed key "item.ji_yue.ming_gu" and whose tooltip
 * gets one extra literal line.
 */
package org.lr.ji_yue.item.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public class MingGu extends Item {
    public MingGu(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // The key is fixed, so every stack shows the same name regardless of its data.
        return Component.m_237117_("item.ji_yue.ming_gu");
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Added after super's lines, so it appears below them.
        pTooltipComponents.add(Component.m_237113_("尚上芊似乎很感兴趣..."));
    }
}
