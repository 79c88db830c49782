// Stand-in for Mojang's blaze3d (not served here): only what this project calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Nothing is drawn: vertices are taken and dropped. */
public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public void m_5752_() {
    }
}
