/*
 * Draws QingLongEntity through GeckoLib with QingLongModel and applies its own yaw. The yaw comes
 * from m_14189_ over partialTicks, f_19859_ and m_146908_, and is applied about Axis.f_252392_
 * before a factor of 7.5 on every axis. The parent then receives 0 as yaw and a fixed light value.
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

import top.jaldelor.yue_heng.client.model.QingLongModel;
import top.jaldelor.yue_heng.entity.QingLongEntity;

public class QingLongRenderer extends GeoEntityRenderer<QingLongEntity> {
    private static final float SCALE = 7.5f;

    public QingLongRenderer(EntityRendererProvider.Context context) {
        super(context, new QingLongModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(QingLongEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // This value replaces entityYaw. That is why 0.0 is handed to the parent below, so the
        // caller's yaw is not also passed on.
        float yaw = Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_());
        // The rotation comes before the scaling call, so the 7.5 factor is applied in the already
        // rotated frame.
        poseStack.m_252781_(Axis.f_252392_.m_252977_(yaw));
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        int fullBright = 15728880; // LightTexture.FULL_BRIGHT
        super.m_7392_(entity, 0.0f, partialTicks, poseStack, bufferSource, fullBright);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(QingLongEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }

    /**
     * m_6512_ answers false for every QingLongEntity, whatever its state.
     */
    @Override
    public boolean m_6512_(QingLongEntity animatable) {
        return false;
    }

    /**
     * A maximum death rotation of 0 keeps the model upright while it dies rather than tipping it
     * over.
     */
    @Override
    protected float getDeathMaxRotation(QingLongEntity animatable) {
        return 0.0f;
    }
}
