// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory;

/** How a slot was clicked: picked up or put down, shift-moved, or swapped with a hotbar slot by its number key. */
public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP
}
