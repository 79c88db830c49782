// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt tint: u 0 (no white flash), v 10 (not red). */
    public static final int f_118083_ = 10 << 16;
}
