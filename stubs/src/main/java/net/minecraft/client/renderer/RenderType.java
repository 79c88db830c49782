// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A named way to draw, with the texture it draws from (if any). */
public class RenderType {
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", null);
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType m_110457_() {
        return CUTOUT_MIPPED;
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }
}
