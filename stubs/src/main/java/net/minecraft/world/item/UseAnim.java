// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

/** How an item is held while it is being used. */
public enum UseAnim {
    NONE, EAT, DRINK, BOW
}
