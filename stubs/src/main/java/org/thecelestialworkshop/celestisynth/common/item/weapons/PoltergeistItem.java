// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.item.weapons;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.thecelestialworkshop.celestisynth.api.animation.player.AnimationManager;
import org.thecelestialworkshop.celestisynth.common.attack.poltergeist.PoltergeistBarrierCallAttack;

public class PoltergeistItem extends Item {
    public PoltergeistItem(Properties properties) {
        super(properties);
    }

    /** A right click plays the attack's animation and calls the barrier, then the weapon cools down for the attack's cooldown. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        PoltergeistBarrierCallAttack attack = new PoltergeistBarrierCallAttack(player, stack);
        AnimationManager.playAnimation(player, attack.getAnimation());
        attack.startUsing();
        player.m_36335_().m_41524_(this, attack.getCooldown());
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
