/*
 * Earth gem whose chance comes from BASE by level, rising to 1 through isOK when the player wears
 * the curio. It refuses inlay into Justice and Sunset items and can be decomposed through its
 * parent.
 */
package org.lr.ji_yue.inlay.gem.gem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

/**
 * 土石：每次攻击敌人，有 P 概率对其造成当前生命 5% 的额外伤害，同时对其施加虚弱Ⅲ 5秒
 */
public class Tu extends AbstractDecomposableGem {

    private static final float[] BASE = {0f, 0.03f, 0.05f, 0.10f};

    public Tu(int level) {
        super(level);
    }

    @Override
    public GemSet getSet() {
        return GemSet.TU;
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
        // Uses the base chance truncated to an integer, so level 3 reads 10 even when getReal
        // returns 1.
        return Component.m_237113_(String.format("每次攻击敌人，有%d%%概率对其造成其当前生命5%%的额外伤害，同时对其施加虚弱Ⅲ5秒",
                (int) (getBase() * 100)));
    }
}
