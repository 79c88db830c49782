// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Nothing is drawn. */
public class ModelBlockRenderer {
    public void m_234379_(BlockGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack,
                          VertexConsumer consumer, boolean checkSides, RandomSource random, long seed, int packedOverlay) {
    }
}
