// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.attack.keres;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.thecelestialworkshop.celestisynth.common.attack.base.WeaponAttackInstance;

public class KeresSmashAttack extends WeaponAttackInstance {
    public KeresSmashAttack(Player player, ItemStack stack) {
        super(player, stack);
    }

    /** The smash starts with a leap: the player is thrown upward, keeping its horizontal motion. */
    @Override
    public void startUsing() {
        Vec3 motion = player.m_20184_();
        player.m_20334_(motion.f_82479_, 1.0, motion.f_82481_);
    }
}
