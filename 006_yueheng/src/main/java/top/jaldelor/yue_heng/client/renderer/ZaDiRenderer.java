/*
 * Draws the ZaDi entity with GeckoLib's GeoEntityRenderer and ZaDiModel. It wraps the inherited
 * m_7392_ so the model is drawn at SCALE and with a fixed light constant in place of the
 * packedLight argument. The RenderType is built from the texture by m_110473_.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.ZaDiModel;
import top.jaldelor.yue_heng.entity.ZaDiEntity;

public class ZaDiRenderer extends GeoEntityRenderer<ZaDiEntity> {

    /**
     * Kept at 1.0 so the scale call leaves the size unchanged. Any other value would resize the
     * drawn model evenly on all three axes.
     */
    private static final float SCALE = 1.0f;

    public ZaDiRenderer(EntityRendererProvider.Context context) {
        super(context, new ZaDiModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(ZaDiEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // 砸地保持原始大小
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        // 全亮度渲染
        int fullBright = 0xF000F0;

        // The caller's packedLight is discarded and the constant is passed in its place, so nearby
        // light levels have no effect on this model.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, fullBright);

        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(ZaDiEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        // 镂空渲染，不剔除背面
        return RenderType.m_110473_(texture);
    }
}
