// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.attack.poltergeist;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.thecelestialworkshop.celestisynth.api.animation.player.PlayerAnimationContainer;
import org.thecelestialworkshop.celestisynth.common.attack.base.WeaponAttackInstance;
import org.thecelestialworkshop.celestisynth.common.registry.CSPlayerAnimations;

public class PoltergeistBarrierCallAttack extends WeaponAttackInstance {
    public PoltergeistBarrierCallAttack(Player player, ItemStack stack) {
        super(player, stack);
    }

    public int getCooldown() {
        return 200;
    }

    /** The barrier itself is not modelled here. */
    @Override
    public void startUsing() {
    }

    public PlayerAnimationContainer getAnimation() {
        return CSPlayerAnimations.ANIM_POLTERGEIST_BARRIER_CALL.get();
    }
}
