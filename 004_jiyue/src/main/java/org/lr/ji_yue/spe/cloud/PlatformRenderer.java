/*
 * Client-only renderer for PlatformEntity that draws nothing and supplies no texture, so a
 * platform is seen only through the particles its entity spawns.
 */
package org.lr.ji_yue.spe.cloud;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
@ParametersAreNonnullByDefault
public class PlatformRenderer extends EntityRenderer<PlatformEntity> {
    /**
     * Takes only the context; no model or texture is loaded.
     */
    public PlatformRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(PlatformEntity entity, float entityYaw, float partialTick,
                     PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // 平台不渲染模型
    }

    @Override
    public ResourceLocation m_5478_(PlatformEntity pEntity) {
        // 平台本身不需要纹理，返回null
        return null;
    }
}
