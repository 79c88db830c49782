// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.renderer;

/** Draws held items; nothing is drawn. */
public class ItemInHandRenderer {
}
