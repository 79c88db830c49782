/*
 * Gem without levels, with a fixed 5% chance that becomes 1 when AbstractDecomposableGem.isOK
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
 * 掠影：每次攻击有5%概率进入5秒无法被选中效果
 */
public class LueYing extends Item implements IGem {

    public LueYing() {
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
        return 0.05f;
    }

    @Override
    public float getReal(Player player) {
        if (AbstractDecomposableGem.isOK(player)) return 1f;
        return getBase();
    }

    @Override
    public Component getTooltip() {
        return Component.m_237113_("每次攻击，都有5%的概率使自己进入[无法选中]效果，持续5秒");
    }

    /**
     * Static copy of getReal that needs only a player and no item instance; if the 0.05 changes,
     * change it in getBase too.
     */
    public static float ly(Player player) {
        if (AbstractDecomposableGem.isOK(player)) return 1f;
        return 0.05f;
    }
}
