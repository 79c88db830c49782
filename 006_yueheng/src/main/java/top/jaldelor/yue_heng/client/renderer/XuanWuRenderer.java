/*
 * Draws XuanWuEntity through GeckoLib with XuanWuModel, applying its own yaw and a factor of 11 on
 * every axis. It follows the same sequence as QingLongRenderer: it computes the yaw with m_14189_
 * from partialTicks, f_19859_ and m_146908_, rotates about Axis.f_252392_, then scales. The parent
 * then receives 0 as yaw and a fixed light value instead of the caller's.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.XuanWuModel;
import top.jaldelor.yue_heng.entity.XuanWuEntity;

public class XuanWuRenderer extends GeoEntityRenderer<XuanWuEntity> {
    private static final float SCALE = 11.0f;

    public XuanWuRenderer(EntityRendererProvider.Context context) {
        super(context, new XuanWuModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(XuanWuEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // This value stands in for entityYaw, which is why 0.0 goes to the parent below rather
        // than the caller's yaw.
        float yaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        poseStack.m_252781_(Axis.f_252392_.m_252977_(yaw));
        // Scaling follows the rotation, so the factor of 11 is applied in the rotated frame.
        // Swapping the two calls changes the order of transforms.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        int fullBright = 15728880; // LightTexture.FULL_BRIGHT
        super.m_7392_(entity, 0.0f, partialTicks, poseStack, bufferSource, fullBright);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(XuanWuEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Render type depends only on the texture GeckoLib passes in.
        return RenderType.m_110473_(texture);
    }
}
