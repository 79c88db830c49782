/*
 * Draws BaiHuEntity through GeckoLib with BaiHuModel, passing a factor of 5 for every axis and a
 * fixed light value in place of the one the caller supplies.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.BaiHuModel;
import top.jaldelor.yue_heng.entity.BaiHuEntity;

public class BaiHuRenderer extends GeoEntityRenderer<BaiHuEntity> {
    /**
     * The same factor is passed for x, y and z, so proportions are kept and only this value needs
     * changing to resize the model.
     */
    private static final float SCALE = 5.0f;

    public BaiHuRenderer(EntityRendererProvider.Context context) {
        super(context, new BaiHuModel());
        this.f_114477_ = 0.0f;
    }


    @Override
    public void m_7392_(BaiHuEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // m_85836_ here and m_85849_ after the parent draw must stay paired around the scaling
        // call; returning between them would leave the pose stack unbalanced.
        poseStack.m_85836_();
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // 默认全亮，避免被阴影覆盖
        int fullBright = 15728880; // LightTexture.FULL_BRIGHT

        // The caller's packedLight is dropped in favour of the fixed value above, so the model
        // looks the same whatever the light is at its position.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, fullBright);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(BaiHuEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Uses the texture GeckoLib passes in; bufferSource and partialTick are not consulted.
        return RenderType.m_110473_(texture);
    }
}
