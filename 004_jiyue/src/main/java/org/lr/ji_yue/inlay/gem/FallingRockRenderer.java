/*
 * Draws a FallingRockEntity as the model of its synced block state, using the block render
 * dispatcher taken from the renderer context.
 */
package org.lr.ji_yue.inlay.gem;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class FallingRockRenderer extends EntityRenderer<FallingRockEntity> {
    private final BlockRenderDispatcher dispatcher;

    public FallingRockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.dispatcher = context.m_234597_();
    }


    @Override
    public void m_7392_(FallingRockEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        BlockState blockstate = entity.getBlockState();
        // Only model-shaped states are drawn. Nothing is drawn when the world already holds the
        // same state at the rock's position, so no duplicate is drawn over an identical placed
        // block.
        if (blockstate.m_60799_() == RenderShape.MODEL) {
            Level level = entity.m_9236_();
            if (blockstate != level.m_8055_(entity.m_20183_()) && blockstate.m_60799_() != RenderShape.INVISIBLE) {
                poseStack.m_85836_();
                // The lighting position uses the bottom of the bounding box. The -0.5 shift on x
                // and z centres the unit-cube model, which starts at 0 and ends at 1, on the
                // entity.
                BlockPos blockpos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20191_().f_82292_, entity.m_20189_());
                poseStack.m_85837_(-0.5, 0.0, -0.5);
                // The level's random source and the state's position seed let randomized models
                // pick a variant for that position.
                this.dispatcher.m_110937_().m_234379_(
                        level, this.dispatcher.m_110910_(blockstate), blockstate, blockpos,
                        poseStack, bufferSource.m_6299_(RenderType.m_110457_()),
                        false, level.f_46441_, blockstate.m_60726_(entity.m_20183_()), packedLight
                );
                poseStack.m_85849_();
                // The base render runs only when the block itself was drawn.
                super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
            }
        }
    }

    @Override
    public ResourceLocation m_5478_(FallingRockEntity pEntity) {
        // Returns the block atlas, which holds the textures of the block model drawn above.
        return TextureAtlas.f_118259_;
    }
}
