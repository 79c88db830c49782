// Stand-in for Mojang's blaze3d (not served here): only what this project calls.
package com.mojang.blaze3d.vertex;

/** Nothing is drawn: ending a batch does nothing. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
    }
}
