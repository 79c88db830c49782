// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.resources.model;

/** A block's baked model; nothing is drawn, so it holds nothing. */
public class BakedModel {
}
