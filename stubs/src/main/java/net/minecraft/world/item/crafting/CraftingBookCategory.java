// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item.crafting;

/** The recipe book tab a crafting recipe shows in. */
public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}
