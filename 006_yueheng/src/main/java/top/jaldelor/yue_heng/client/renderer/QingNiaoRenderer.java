/*
 * Draws QingNiaoEntity through GeckoLib with QingNiaoModel, using a larger factor on y than on x
 * and z. The model is rotated by the negated current m_146908_ value about Axis.f_252436_. The
 * parent receives 0 as yaw and a fixed light value.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.QingNiaoModel;
import top.jaldelor.yue_heng.entity.QingNiaoEntity;

public class QingNiaoRenderer extends GeoEntityRenderer<QingNiaoEntity> {
    /**
     * Horizontal factor for x and z. Against 8.4 on y, the model is stretched 8.4 / 7.714286,
     * about 1.089 times taller relative to its authored proportions.
     */
    private static final float SCALE_XZ = 7.714286f;
    private static final float SCALE_Y = 8.4f;

    public QingNiaoRenderer(EntityRendererProvider.Context context) {
        super(context, new QingNiaoModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(QingNiaoEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // Reads only the current m_146908_ value, with no m_14189_ blend over partialTicks as in
        // QingLongRenderer and XuanWuRenderer. It is also negated and turned about a different
        // axis than those two.
        float yaw = entity.m_146908_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        poseStack.m_85841_(SCALE_XZ, SCALE_Y, SCALE_XZ);
        int fullBright = 15728880; // LightTexture.FULL_BRIGHT
        // The parent gets 0.0 in place of entityYaw, so the rotation above is the only yaw passed
        // in from this method.
        super.m_7392_(entity, 0.0f, partialTicks, poseStack, bufferSource, fullBright);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(QingNiaoEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Chooses the render type from the texture GeckoLib passes in; bufferSource and
        // partialTick are unused.
        return RenderType.m_110473_(texture);
    }
}
