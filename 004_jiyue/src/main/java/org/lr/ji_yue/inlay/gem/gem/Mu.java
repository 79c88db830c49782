/*
 * Wood gem whose chance comes from BASE by level, rising to 1 through isOK when the player wears
 * the curio. It refuses inlay into Justice and Sunset items and inherits the hold-to-decompose
 * behaviour from its parent.
 */
package org.lr.ji_yue.inlay.gem.gem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

/**
 * 木石：[击杀] 杀死敌人后，P 概率恢复自身最大生命的 50% 的血量，不消耗，可拆解
 */
public class Mu extends AbstractDecomposableGem {

    private static final float[] BASE = {0f, 0.03f, 0.05f, 0.10f};

    public Mu(int level) {
        super(level);
    }

    @Override
    public GemSet getSet() {
        return GemSet.MU;
    }

    @Override
    public boolean canInlay(ItemStack stack) {
        return !(stack.m_41720_() instanceof Justice) && !(stack.m_41720_() instanceof Sunset);
    }

    @Override
    public float getBase() {
        return BASE[getLevel()];
    }

    @Override
    public float getReal(Player player) {
        if (isOK(player)) return 1f;
        return getBase();
    }

    @Override
    public Component getTooltip() {
        // Shows the base chance, not getReal; e.g. level 3 gives 0.10 * 100, truncated to 10.
        return Component.m_237113_(String.format("杀死敌人后，有%d%%概率恢复自身最大生命的50%%的血量", (int) (getBase() * 100)));
    }
}
