/*
 * Draws the mob with the standard wide-armed player model and a fixed texture, adding a layer that
 * renders the item held in its hand. The base renderer is built with a 0.5 shadow radius.
 */
package org.lr.ji_yue.spe.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class HanLianRenderer extends LivingEntityRenderer<HanLianEntity, PlayerModel<HanLianEntity>> {
    /**
     * Every instance uses this one texture from the mod's namespace, whatever the entity's state.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("ji_yue", "textures/entity/han_lian.png");

    public HanLianRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // The held-item layer is what makes the main-hand weapon set in the entity constructor
        // visible.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, HanLianEntity entity,
                               float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                               float netHeadYaw, float headPitch) {
                super.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(HanLianEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(HanLianEntity entity, PoseStack poseStack, float partialTick) {
        // Shrinks the model to 0.9375 of its size each frame, the same factor the standard player
        // renderer uses, so the mob matches player height.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }
}
