// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.block;

/** How a block is drawn: by its block model, or not at all (its block entity draws it). */
public enum RenderShape {
    INVISIBLE, MODEL
}
