// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** A crafting grid, its slots row by row. */
public interface CraftingContainer extends Container {
    int m_39347_();

    int m_39346_();
}
