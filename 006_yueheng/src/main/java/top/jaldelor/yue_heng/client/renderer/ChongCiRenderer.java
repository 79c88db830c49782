/*
 * Draws ChongCiEntity through GeckoLib with ChongCiModel, using a fixed light value in place of
 * the one the caller supplies.
 */
package top.jaldelor.yue_heng.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import top.jaldelor.yue_heng.client.model.ChongCiModel;
import top.jaldelor.yue_heng.entity.ChongCiEntity;

public class ChongCiRenderer extends GeoEntityRenderer<ChongCiEntity> {
    /**
     * At 1.0 the model keeps its authored size. The same factor goes to all three axes, so this is
     * the single value to edit to resize it.
     */
    private static final float SCALE = 1.0f;

    public ChongCiRenderer(EntityRendererProvider.Context context) {
        super(context, new ChongCiModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(ChongCiEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight) {
        // m_85836_ here and m_85849_ after the parent draw must stay paired around the scaling
        // call, or the pose stack is left unbalanced.
        poseStack.m_85836_();
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        int fullBright = 15728880; // LightTexture.FULL_BRIGHT
        // The caller's packedLight is replaced with the fixed value, so surrounding light never
        // changes how the model looks.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, fullBright);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(ChongCiEntity animatable, ResourceLocation texture,
                                    MultiBufferSource bufferSource, float partialTick) {
        // Picks the render type from the texture GeckoLib passes in; the other two arguments are
        // unused.
        return RenderType.m_110473_(texture);
    }
}
