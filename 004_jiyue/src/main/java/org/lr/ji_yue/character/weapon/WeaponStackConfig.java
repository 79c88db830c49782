/*
 * Keeps one shared set of item ID strings that count as stackable weapons. The data loader
 * replaces the whole set on each reload, while the add and remove methods change one entry at a
 * time. A lookup turns an Item into its registry key string and tests whether the set holds it,
 * and the getter returns a fresh copy.
 */
package org.lr.ji_yue.character.weapon;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 武器堆叠配置管理器
 * 管理哪些武器允许堆叠
 */
public class WeaponStackConfig {

    private static final Set<String> STACKABLE_WEAPONS = new HashSet<>();

    /**
     * 设置允许堆叠的武器列表
     * @param weaponIds 武器物品ID集合
     */
    public static void setStackableWeapons(Set<String> weaponIds) {
        // The set is cleared before it is refilled, so IDs that a reload no longer lists stop
        // counting as stackable.
        STACKABLE_WEAPONS.clear();
        STACKABLE_WEAPONS.addAll(weaponIds);
    }

    /**
     * 添加允许堆叠的武器
     * @param weaponId 武器物品ID
     */
    public static void addStackableWeapon(String weaponId) {
        STACKABLE_WEAPONS.add(weaponId);
    }

    /**
     * 移除允许堆叠的武器
     * @param weaponId 武器物品ID
     */
    public static void removeStackableWeapon(String weaponId) {
        STACKABLE_WEAPONS.remove(weaponId);
    }

    /**
     * 判断物品是否允许堆叠
     * @param item 物品
     * @return 是否允许堆叠
     */
    public static boolean isStackableWeapon(Item item) {
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
        // An item with no registry key is never stackable; otherwise the key's toString form,
        // namespace:path, must match an entry exactly.
        return itemId != null && STACKABLE_WEAPONS.contains(itemId.toString());
    }

    /**
     * 获取所有允许堆叠的武器ID
     * @return 武器ID集合
     */
    public static Set<String> getStackableWeapons() {
        return new HashSet<>(STACKABLE_WEAPONS);
    }
}
