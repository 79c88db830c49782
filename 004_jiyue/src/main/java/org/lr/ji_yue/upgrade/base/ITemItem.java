/*
 * Lets an item report the attribute bonus levels for its stack, slot and wearer.
 */
package org.lr.ji_yue.upgrade.base;

import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface ITemItem {
    Map<ModAttributes, Integer> getTemLevel(ItemStack stack, EquipmentSlot slot, Player player);
}
