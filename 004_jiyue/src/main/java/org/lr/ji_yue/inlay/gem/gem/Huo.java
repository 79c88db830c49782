/*
 * Fire gem that stores each level's burn length as ticks in BURN_TICKS. It reports that length as
 * seconds through getBase and the tooltip, and as ticks through getBurnTicks. It can be inlaid
 * into any item except Justice and Sunset. Unlike the other decomposable gems, its getReal ignores
 * the curio check.
 */
package org.lr.ji_yue.inlay.gem.gem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.inlay.gem.GemSet;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

/**
 * 火石：[命中] 令目标燃烧 0/4/8/12 秒，不消耗，可拆解
 */
public class Huo extends AbstractDecomposableGem {

    private static final int[] BURN_TICKS = {0, 80, 160, 240};

    public Huo(int level) {
        super(level);
    }

    @Override
    public GemSet getSet() {
        return GemSet.HUO;
    }

    @Override
    public boolean canInlay(ItemStack stack) {
        return !(stack.m_41720_() instanceof Justice) && !(stack.m_41720_() instanceof Sunset);
    }

    @Override
    public float getBase() {
        // Converts ticks to seconds, e.g. level 2 gives 160 / 20 = 8.
        return (float) BURN_TICKS[getLevel()] / 20f;
    }

    @Override
    public float getReal(Player player) {
        return getBase();
    }

    public int getBurnTicks() {
        return BURN_TICKS[getLevel()];
    }

    @Override
    public Component getTooltip() {
        return Component.m_237113_(String.format("命中敌人后令其燃烧%d秒", BURN_TICKS[getLevel()] / 20));
    }

    /**
     * Returns the raw gem level, 0 to 3.
     */
    public int getFireAspectLevel() {
        return getLevel();
    }
}
