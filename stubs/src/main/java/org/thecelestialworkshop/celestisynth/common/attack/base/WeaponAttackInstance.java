// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.attack.base;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** One use of a weapon skill by a player. */
public abstract class WeaponAttackInstance {
    protected final Player player;
    protected final Level level;

    public WeaponAttackInstance(Player player, ItemStack stack) {
        this.player = player;
        this.level = player.m_9236_();
    }

    public abstract void startUsing();
}
