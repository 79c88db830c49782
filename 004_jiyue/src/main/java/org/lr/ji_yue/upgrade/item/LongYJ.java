/*
 * Item with no use action, built with m_41487_(4), that adds two tooltip lines saying only four
 * exist. Its durability and damage hooks are overridden so that it reports itself as not
 * damageable and returns false from m_41386_ for every damage source.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

@ParametersAreNonnullByDefault
public class LongYJ extends Item {
    public LongYJ(Properties pProperties) {
        super(pProperties
                .m_41487_(4)
        );
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("极其罕见的晶石，每位匠人皆梦寐以求").m_130940_(ChatFormatting.WHITE));
        tooltip.add(Component.m_237113_("整个游戏只有四个！").m_130940_(ChatFormatting.RED));
    }

    /**
     * m_41475_ returns true and m_41465_ false unconditionally, the same pair Ring uses.
     */
    @Override
    public boolean m_41475_() {
        return true;
    }

    @Override
    public boolean m_41465_() {
        return false;
    }

    /**
     * Returns false for every stack, so this Forge hook never treats the item as damageable.
     */
    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    /**
     * Returns false whatever the damage source.
     */
    @Override
    public boolean m_41386_(DamageSource pDamageSource) {
        return false;
    }
}
