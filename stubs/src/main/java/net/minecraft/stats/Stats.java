// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>();
}
