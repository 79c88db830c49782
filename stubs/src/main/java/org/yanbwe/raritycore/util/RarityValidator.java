// Stand-in for Rarity Core (not part of this project): only what this project calls or its mixins target.
package org.yanbwe.raritycore.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class RarityValidator {
    private static final int MAX_RARITY = 10;

    public static boolean isValidItem(Item item) {
        return item != null && item != Items.f_41852_;
    }

    public static boolean isValidRarity(int rarity) {
        return rarity >= 0 && rarity <= MAX_RARITY;
    }
}
