// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD layer, by id. */
public record NamedGuiOverlay(ResourceLocation id) {
}
