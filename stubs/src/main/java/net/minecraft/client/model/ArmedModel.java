// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.model;

/** A model with arms that items are held in. */
public interface ArmedModel {
}
