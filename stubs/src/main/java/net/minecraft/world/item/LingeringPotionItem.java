// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

/** A thrown potion that leaves a cloud. */
public class LingeringPotionItem extends PotionItem {
    public LingeringPotionItem(Properties properties) {
        super(properties);
    }
}
