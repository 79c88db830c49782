/*
 * Gold gem whose chance comes from BASE by level, and becomes 1 through isOK when the player wears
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
 * 金石：[命中] 敌人生命低于 50，P 概率秒杀，不消耗，可拆解
 */
public class Jin extends AbstractDecomposableGem {

    private static final float[] BASE = {0f, 0.01f, 0.02f, 0.03f};

    public Jin(int level) {
        super(level);
    }

    @Override
    public GemSet getSet() {
        return GemSet.JIN;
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
        // The tooltip shows the base chance even when getReal returns 1; the percentage is
        // truncated to an integer.
        return Component.m_237113_(String.format("命中敌人后，若其生命低于50，有%d%%的概率将其秒杀", (int) (getBase() * 100)));
    }
}
