/*
 * Sums the bonus levels per attribute that a player's equipped ITemItem items grant, and caches
 * the totals. getTemLevel rebuilds the cache through ensureFresh only while dirty, so an equipment
 * change shows up only after markDirty is called.
 */
package org.lr.ji_yue.upgrade.base;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class GetTemLevel {
    private final Player player;
    private final Map<ModAttributes, Integer> equipmentCache = new HashMap<>();
    /**
     * Starts true so that the first lookup builds the cache.
     */
    private boolean dirty = true; // 装备是否改变

    public GetTemLevel(Player player) {
        this.player = player;
    }

    private void ensureFresh() {
        if (!dirty) return;

        dirty = false;
        equipmentCache.clear();

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41720_() instanceof ITemItem item) {
                Map<ModAttributes, Integer> mods = item.getTemLevel(stack, slot, player);
                // Several items may grant the same attribute, so merge adds their levels instead
                // of overwriting them.
                mods.forEach((k, v) -> equipmentCache.merge(k, v, Integer::sum));
            }
        }
    }

    public int getTemLevel(ModAttributes type) {
        ensureFresh();
        return equipmentCache.getOrDefault(type, 0);
    }

    // 手动标记需要刷新
    public void markDirty() {
        dirty = true;
    }
}
