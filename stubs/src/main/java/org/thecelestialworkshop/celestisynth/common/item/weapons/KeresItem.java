// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.item.weapons;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.thecelestialworkshop.celestisynth.common.attack.keres.KeresSmashAttack;

public class KeresItem extends Item {
    public KeresItem(Properties properties) {
        super(properties);
    }

    /** A right click starts the smash. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        new KeresSmashAttack(player, stack).startUsing();
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
