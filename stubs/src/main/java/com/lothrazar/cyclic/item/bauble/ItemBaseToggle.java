// Stand-in for Cyclic (not part of this project): only what this project's mixins target.
package com.lothrazar.cyclic.item.bauble;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A charm the player switches on and off; the state is the stack's "onoff" tag. */
public abstract class ItemBaseToggle extends Item {
    protected ItemBaseToggle(Properties properties) {
        super(properties);
    }

    public void toggle(Player player, ItemStack held) {
        held.m_41784_().m_128405_("onoff", isOn(held) ? 0 : 1);
    }

    public boolean isOn(ItemStack held) {
        CompoundTag tag = held.m_41783_();
        return tag != null && tag.m_128451_("onoff") == 1;
    }
}
