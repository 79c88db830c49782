/*
 * Shows a sacred-beast icon in the middle of the screen while a nearby boss is in SKILL3. Each
 * frame, after the crosshair overlay, it looks up YueHengEntity instances around the player and
 * takes the first one returned. If that boss is in SKILL3, it draws the texture of the selected
 * beast, or of the current display beast when none is selected. renderBeastIcon maps the beast to
 * its texture and draws it stretched and centred.
 */
package top.jaldelor.yue_heng.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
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
import top.jaldelor.yue_heng.entity.skill.SacredBeast;
import top.jaldelor.yue_heng.entity.skill.SkillState;

@Mod.EventBusSubscriber(modid = Yue_heng.MODID, value = Dist.CLIENT)
public class SacredBeastOverlay {

    private static final ResourceLocation QING_LONG_TEXTURE =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/qing_long.png");
    private static final ResourceLocation ZHU_QUE_TEXTURE =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/zhu_que.png");
    private static final ResourceLocation BAI_HU_TEXTURE =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/bai_hu.png");
    private static final ResourceLocation XUAN_WU_TEXTURE =
            new ResourceLocation(Yue_heng.MODID, "textures/gui/xuan_wu.png");

    private static final int TEXTURE_WIDTH = 64;
    private static final int TEXTURE_HEIGHT = 128;
    private static final int DISPLAY_WIDTH = 128;

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        if (player == null || mc.f_91073_ == null) {
            return;
        }

        // The search region comes from the player's bounding box passed through m_82400_ with 64.
        AABB searchBox = player.m_20191_().m_82400_(64);
        List<YueHengEntity> bosses =
                mc.f_91073_.m_45976_(YueHengEntity.class, searchBox);

        if (bosses.isEmpty()) {
            return;
        }

        // Takes list order, not distance, so with several bosses in range this icon can follow a
        // different boss than the health bar, which picks the nearest.
        YueHengEntity boss = bosses.get(0);

        if (boss.getCurrentSkillState() != SkillState.SKILL3) {
            return;
        }

        SacredBeast displayBeast = boss.getCurrentDisplayBeast();
        SacredBeast selectedBeast = boss.getSelectedBeast();

        SacredBeast beastToShow = selectedBeast != null ? selectedBeast : displayBeast;

        // When neither beast is set, nothing is drawn.
        if (beastToShow != null) {
            renderBeastIcon(event.getGuiGraphics(), beastToShow,
                    event.getWindow().m_85445_(),
                    event.getWindow().m_85446_());
        }
    }

    private static void renderBeastIcon(GuiGraphics guiGraphics, SacredBeast beast,
                                         int screenWidth, int screenHeight) {
        // The switch expression has no default, so it must list every SacredBeast constant; adding
        // one requires a case here.
        ResourceLocation texture = switch (beast) {
            case QING_LONG -> QING_LONG_TEXTURE;
            case ZHU_QUE -> ZHU_QUE_TEXTURE;
            case BAI_HU -> BAI_HU_TEXTURE;
            case XUAN_WU -> XUAN_WU_TEXTURE;
        };

        int displayWidth = DISPLAY_WIDTH;
        // Height keeps the texture's 1:2 ratio: 128 / 64 * 128 = 256, so the icon is 128 by 256;
        // on a 480 by 270 screen it lands at x 176, y 7.
        int displayHeight = (int) ((float) TEXTURE_HEIGHT / TEXTURE_WIDTH * displayWidth);

        int x = (screenWidth - displayWidth) / 2;
        int y = (screenHeight - displayHeight) / 2;

        // Blending lets transparent texture pixels show what is behind them; it is turned off
        // again right after the draw.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        guiGraphics.m_280411_(texture, x, y, displayWidth, displayHeight,
                0f, 0f, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        RenderSystem.disableBlend();
    }
}
