// Stand-in for Cyclic (not part of this project): only what this project's mixins target.
package com.lothrazar.cyclic.item.bauble;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A charm the player switches on and off by using it; the state is the stack's "onoff" tag. */
public abstract class ItemBaseToggle extends Item {
    protected ItemBaseToggle(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        toggle(player, held);
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    public void toggle(Player player, ItemStack held) {
        held.m_41784_().m_128405_("onoff", isOn(held) ? 0 : 1);
    }

    public boolean isOn(ItemStack held) {
        CompoundTag tag = held.m_41783_();
        return tag != null && tag.m_128451_("onoff") == 1;
    }
}
