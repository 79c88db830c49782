/*
 * Client renderer that draws GongJi with the vanilla chicken model and texture, scaled up two
 * times.
 */
package org.lr.ji_yue.item.yu_hu;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class GongJiRenderer extends MobRenderer<GongJi, ChickenModel<GongJi>> {
    /**
     * Uses the game's own chicken texture, so the mod ships none.
     */
    private static final ResourceLocation TEXTURE = 
        ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/chicken.png");

    public GongJiRenderer(EntityRendererProvider.Context context) {
        // The model parts come from the ModelLayers.f_171277_ layer; 0.3f is the shadow radius.
        super(context, new ChickenModel<>(context.m_174023_(ModelLayers.f_171277_)), 0.3f);
    }

    @Override
    public ResourceLocation m_5478_(GongJi entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(GongJi entity, PoseStack poseStack, float partialTickTime) {
        // Multiplying x, y and z by 2 draws the model at double size.
        poseStack.m_85841_(2.0f, 2.0f, 2.0f);
    }
}
