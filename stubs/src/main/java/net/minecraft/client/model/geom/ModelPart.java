// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.model.geom;

/** A model's parts as baked from a layer; nothing is drawn, so it holds nothing. */
public class ModelPart {
}
