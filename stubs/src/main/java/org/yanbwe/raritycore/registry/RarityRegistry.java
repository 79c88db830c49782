// Stand-in for Rarity Core (not part of this project): only what this project calls or its mixins target.
package org.yanbwe.raritycore.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;

/** Each item's rarity level. One map serves both sides in this JVM, so syncing sends nothing. */
public class RarityRegistry {
    private static final Map<Item, Integer> RARITIES = new ConcurrentHashMap<>();

    public static void register(Item item, int rarity, boolean syncToClients) {
        RARITIES.put(item, rarity);
        if (syncToClients) {
            syncRarityToClientsWithRetry();
        }
    }

    public static void unregister(Item item, boolean syncToClients) {
        RARITIES.remove(item);
        if (syncToClients) {
            syncRarityToClientsWithRetry();
        }
    }

    public static void syncRarityToClientsWithRetry() {
    }
}
