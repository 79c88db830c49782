/*
 * Draws a translucent white mask over a great sword's 16x16 slot icon while the local player's
 * middle-click cooldown is running. It reads the end tick from ClientCooldownManager and compares
 * it with the world's game time. The mask shrinks from the top down as the cooldown runs out. When
 * nothing is drawn, the method returns false.
 */
package org.lr.ji_yue.character.xm;

import com.galrenex.ji_yue_boss.item.GreatSwordItem;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;

import org.joml.Matrix4f;

public class MidClickCooldownDecorator implements IItemDecorator {
    /**
     * This must equal the 300 ticks that Event adds to the end tick, so a fresh cooldown starts at
     * the full 16-pixel height.
     */
    private static final int COOLDOWN_TICKS = 300;

    @Override
    public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int x, int y) {
        // 只对巨剑生效
        if (!(stack.m_41720_() instanceof GreatSwordItem)) return false;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return false;

        // 计算剩余冷却
        UUID playerId = mc.f_91074_.m_20148_();
        long end = ClientCooldownManager.getCooldownEnd(playerId);
        long now = mc.f_91073_.m_46467_();
        long remaining = end - now;
        if (remaining <= 0) return false;

        float remainingPercent = remaining / (float)COOLDOWN_TICKS;
        int fullHeight = 16;
        // Example: 150 ticks left gives 0.5, which covers 8 pixels; 10 ticks left gives 0.53,
        // which truncates to 0, so nothing is drawn in the last few ticks.
        int coveredHeight = (int) (fullHeight * remainingPercent);
        if (coveredHeight <= 0) return false;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();

        Matrix4f pose = guiGraphics.m_280168_().m_85850_().m_252922_();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // With y at 20 and 8 pixels covered, yStart is 28 and the quad spans rows 28 to 36, the
        // lower half of the icon. An alpha of 0.6 keeps the item visible beneath it.
        float alpha = 0.6f;
        float r = 1.0f, g = 1.0f, b = 1.0f;
        // y是顶部，y+height是底部；从底部往上遮盖
        int yStart = y + fullHeight - coveredHeight;
        // 四个顶点组成遮罩矩形
        buffer.m_252986_(pose, (float) x, yStart + coveredHeight, 0).m_85950_(r, g, b, alpha).m_5752_();
        // The four vertices go bottom-left, bottom-right, top-right, top-left, forming one quad.
        buffer.m_252986_(pose, (float) x + fullHeight, yStart + coveredHeight, 0).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(pose, (float) x + fullHeight, yStart, 0).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(pose, (float) x, yStart, 0).m_85950_(r, g, b, alpha).m_5752_();

        tesselator.m_85914_();
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();

        return true;
    }
}
