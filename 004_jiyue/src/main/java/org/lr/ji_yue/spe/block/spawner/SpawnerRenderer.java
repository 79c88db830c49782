/*
 * Block entity renderer for SpawnerBlockEntity that draws nothing unless a local player exists and
 * m_7500_ is true for that player. In that case it draws the block state from
 * Blocks.f_50085_.m_49966_() with the pose, buffer, light and overlay it is given, through the
 * dispatcher taken from the renderer context in the constructor.
 */
package org.lr.ji_yue.spe.block.spawner;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

@ParametersAreNonnullByDefault
public class SpawnerRenderer implements BlockEntityRenderer<SpawnerBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public SpawnerRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.m_173584_();
    }

    @Override
    public void m_6922_(SpawnerBlockEntity blockEntity, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The null test comes first, so m_7500_ is never called on a missing player.
        if (player == null || !player.m_7500_()) {
            return;
        }

        Level level = blockEntity.m_58904_();
        // The level is not otherwise used: it only decides whether to draw, so a block entity with
        // no level draws nothing.
        if (level != null) {
            blockRenderer.m_110912_(
                    Blocks.f_50085_.m_49966_(),
                    poseStack,
                    buffer,
                    packedLight,
                    packedOverlay
            );
        }
    }
}
