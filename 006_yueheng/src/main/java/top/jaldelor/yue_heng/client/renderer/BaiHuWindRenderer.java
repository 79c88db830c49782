/*
 * Registers a renderer for BaiHuWindEntity that draws nothing. The render override is empty and
 * never calls the parent, so no part of the parent's render runs for this entity.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import top.jaldelor.yue_heng.entity.BaiHuWindEntity;

/**
 * 白虎风渲染器（透明/不可见）
 */
public class BaiHuWindRenderer extends EntityRenderer<BaiHuWindEntity> {

    /**
     * Returned from m_5478_ for every entity so the texture getter always has a non-null location;
     * the empty render override never reads it.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/misc/white.png");

    public BaiHuWindRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(BaiHuWindEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // 完全不渲染，保持透明
    }

    @Override
    public ResourceLocation m_5478_(BaiHuWindEntity entity) {
        return TEXTURE;
    }
}
