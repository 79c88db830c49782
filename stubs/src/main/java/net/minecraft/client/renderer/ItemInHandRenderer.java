// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Draws held items; nothing is drawn, but an item drawn by code has its renderer run, as Forge's item rendering does. */
public class ItemInHandRenderer {
    public void renderHandsWithItems(LocalPlayer player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            BlockEntityWithoutLevelRenderer renderer = stack.m_41619_() ? null : IClientItemExtensions.of(stack).getCustomRenderer();
            if (renderer != null) {
                renderer.m_108829_(stack, hand == InteractionHand.MAIN_HAND ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, OverlayTexture.f_118083_);
            }
        }
    }
}
