// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BannerBlockEntity;

/** Nothing is drawn. 004's BannerRendererMixin cancels this render at its head. */
public class BannerRenderer implements BlockEntityRenderer<BannerBlockEntity> {
    public BannerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(BannerBlockEntity banner, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
    }
}
