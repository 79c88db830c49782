/*
 * Draws a custom bar for the nearest boss. Each frame, after the vanilla boss-progress overlay, it
 * gathers YueHengEntity instances in a cube reaching DETECTION_RANGE either way from the player
 * and keeps the closest one. renderBossBar then draws a frame, an empty bar, a fill cut to the
 * m_21223_ / m_21233_ ratio, and the name label at the top centre of the screen. Nothing is drawn
 * when no such boss is in range.
 */
package top.jaldelor.yue_heng.client.gui;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.Yue_heng;
import top.jaldelor.yue_heng.entity.YueHengEntity;

@Mod.EventBusSubscriber(modid = Yue_heng.MODID, value = Dist.CLIENT)
public class YueHengBossBarOverlay {

    private static final ResourceLocation BOSS_BAR_FRAME =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/boss_bar_frame.png");
    private static final ResourceLocation BOSS_BAR_FILL =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/boss_bar.png");
    private static final ResourceLocation BOSS_BAR_EMPTY =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/boss_bar_hited.png");

    /**
     * The bar texture is 191 by 5 but drawn 8 high, so it is stretched vertically while its width
     * maps pixel for pixel.
     */
    private static final int BAR_WIDTH = 191;
    private static final int BAR_HEIGHT = 5;

    private static final int FRAME_WIDTH = 230;
    private static final int FRAME_HEIGHT = 34;

    /**
     * Position of the bar's top-left corner inside the frame.
     */
    private static final int BAR_OFFSET_X = 37;
    private static final int BAR_OFFSET_Y = 11;
    private static final int BAR_RENDER_HEIGHT = 8;

    /**
     * Half the edge of a search cube, not a radius: a boss near a corner can be about 111 blocks
     * away.
     */
    private static final double DETECTION_RANGE = 64.0;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.BOSS_EVENT_PROGRESS.type()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) {
            return;
        }

        AABB searchBox = new AABB(
                player.m_20185_() - DETECTION_RANGE,
                player.m_20186_() - DETECTION_RANGE,
                player.m_20189_() - DETECTION_RANGE,
                player.m_20185_() + DETECTION_RANGE,
                player.m_20186_() + DETECTION_RANGE,
                player.m_20189_() + DETECTION_RANGE
        );

        List<YueHengEntity> nearbyBosses =
                mc.f_91073_.m_45976_(YueHengEntity.class, searchBox);

        if (nearbyBosses.isEmpty()) {
            return;
        }

        // Keeps the entity with the smallest m_20280_ value; the comparison is strict, so on a tie
        // the earlier one in the list stays.
        YueHengEntity boss = nearbyBosses.get(0);
        double minDist = player.m_20280_(boss);
        for (YueHengEntity b : nearbyBosses) {
            double dist = player.m_20280_(b);
            if (dist < minDist) {
                minDist = dist;
                boss = b;
            }
        }

        renderBossBar(event.getGuiGraphics(), boss, event.getWindow().m_85445_());
    }

    private static void renderBossBar(GuiGraphics guiGraphics, YueHengEntity boss, int screenWidth) {
        // Example: a ratio of 150 over 300 gives 0.5, and fillWidth below becomes (int) 95.5 = 95
        // pixels.
        float healthPercent = boss.m_21223_() / boss.m_21233_();

        int centerX = screenWidth / 2;

        // On a 480-wide screen centerX is 240, the frame starts at x 125, y 12, and the bar at x
        // 162, y 23.
        int frameX = centerX - FRAME_WIDTH / 2;
        int frameY = 12;

        int barX = frameX + BAR_OFFSET_X;
        int barY = frameY + BAR_OFFSET_Y;

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA
        );

        RenderSystem.setShaderTexture(0, BOSS_BAR_FRAME);
        guiGraphics.m_280163_(BOSS_BAR_FRAME, frameX, frameY, 0, 0,
                FRAME_WIDTH, FRAME_HEIGHT, FRAME_WIDTH, FRAME_HEIGHT);

        // The empty texture is drawn at full width first and the fill over it from the same left
        // edge, so the visible part of the empty texture is the share above the ratio.
        RenderSystem.setShaderTexture(0, BOSS_BAR_EMPTY);
        guiGraphics.m_280411_(BOSS_BAR_EMPTY, barX, barY,
                BAR_WIDTH, BAR_RENDER_HEIGHT,
                0, 0, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);

        int fillWidth = (int) (BAR_WIDTH * healthPercent);
        // Skips the draw when the ratio is under 1/191, where the width truncates to 0.
        if (fillWidth > 0) {
            RenderSystem.setShaderTexture(0, BOSS_BAR_FILL);
            // Source width fillWidth against a texture size of BAR_WIDTH crops the fill texture
            // instead of squeezing it, so its pattern lines up with the full bar.
            guiGraphics.m_280411_(BOSS_BAR_FILL, barX, barY,
                    fillWidth, BAR_RENDER_HEIGHT,
                    0, 0, fillWidth, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);
        }

        RenderSystem.disableBlend();

        Component bossName = Component.m_237113_("月珩")
                .m_130948_(Style.f_131099_.m_131136_(true));

        int nameWidth = Minecraft.m_91087_().f_91062_.m_92852_(bossName);
        // The name is centred on the screen, shifted 10 pixels right, and drawn 2 pixels above the
        // frame's top.
        guiGraphics.m_280614_(
                Minecraft.m_91087_().f_91062_,
                bossName,
                centerX - nameWidth / 2 + 10,
                frameY - 2,
                0x475DE9,
                true
        );
    }
}
