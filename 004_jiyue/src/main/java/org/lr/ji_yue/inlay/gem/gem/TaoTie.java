/*
 * Gem without levels, with a fixed 20% chance that becomes 1 when AbstractDecomposableGem.isOK
 * passes. Because it extends Item directly, it cannot be decomposed, and it reports the NULL set.
 * It refuses inlay into Justice and Sunset items.
 */
package org.lr.ji_yue.inlay.gem.gem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.inlay.gem.IGem;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

/**
 * 饕餮：[击杀] 杀死敌人后，有概率回满饱食度，不消耗，无拆解机制
 */
public class TaoTie extends Item implements IGem {

    public TaoTie() {
        super(new Properties());
    }

    @Override
    public GemSet getSet() {
        return GemSet.NULL;
    }

    @Override
    public boolean canInlay(ItemStack stack) {
        return !(stack.m_41720_() instanceof Justice) && !(stack.m_41720_() instanceof Sunset);
    }

    @Override
    public float getBase() {
        return 0.2f;
    }

    @Override
    public float getReal(Player player) {
        if (AbstractDecomposableGem.isOK(player)) return 1f;
        return getBase();
    }

    @Override
    public Component getTooltip() {
        return Component.m_237113_("每次杀死敌人，有20%的概率回满饱食度");
    }

    /**
     * Static copy of getReal for callers that have only a player; if the 0.2 changes, change it in
     * getBase and the tooltip text too.
     */
    public static float TT(Player player) {
        if (AbstractDecomposableGem.isOK(player)) return 1f;
        return 0.2f;
    }
}
