/*
 * After each GUI render on the client, tints the whole screen while the local player has the
 * legendarycreatures convulsion effect, the same effect RegionTickHandler grants inside defined
 * regions.
 */
package org.lr.ji_yue.spe.convulsion;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientRegionEffectHandler {
    private static final ResourceLocation EFFECT_ID =
            ResourceLocation.fromNamespaceAndPath("legendarycreatures", "convulsion");
    /**
     * ARGB layout: the top byte 0x80 is an alpha of 128 out of 255.
     */
    private static final int FILTER_COLOR = 0x80CCA30D; // 约50% 透明度的琥珀色

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null) return;

        // The effect is looked up every frame, and when the lookup yields null no overlay is
        // drawn.
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(EFFECT_ID);
        if (effect != null && player.m_21023_(effect)) {
            // 绘制覆盖全屏的半透明滤镜
            int width = mc.m_91268_().m_85445_();
            int height = mc.m_91268_().m_85446_();
            // The fill spans from the origin to the window's m_85445_ by m_85446_ size, drawn in
            // the Post event so it lies over the rendered GUI.
            event.getGuiGraphics().m_280509_(
                    0, 0, width, height,
                    FILTER_COLOR
            );
        }
    }
}
