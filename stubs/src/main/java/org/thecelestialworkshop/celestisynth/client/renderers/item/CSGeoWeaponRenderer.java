// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.client.renderers.item;

import java.awt.Color;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renders Celestisynth's GeckoLib weapons, bone by bone; nothing is drawn, the tint a bone is given is kept. */
public class CSGeoWeaponRenderer extends BlockEntityWithoutLevelRenderer {
    private Color tint;

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource,
                          int packedLight, int packedOverlay) {
        renderRecursively(poseStack, bufferSource, packedLight, packedOverlay);
    }

    /** A bone is drawn under a black tint of alpha 1 (of 255), then its children. */
    public void renderRecursively(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        tint = new Color(0, 0, 0, 1);
    }

    public Color getTint() {
        return tint;
    }
}
