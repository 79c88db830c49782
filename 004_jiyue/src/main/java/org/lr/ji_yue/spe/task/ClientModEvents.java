/*
 * Draws the client's current task text near the top-left of the HUD, and wipes it when the player
 * leaves a server. Both handlers share the text held by ClientTaskDisplayManager.INSTANCE: logout
 * writes an empty string, and the render handler reads the text each time the boss-bar overlay is
 * about to draw. The text is drawn in two passes inside one pushed pose: first an unstyled black
 * copy offset by one unit as a shadow, then the aqua styled copy on top.
 */
package org.lr.ji_yue.spe.task;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端事件处理类，负责HUD渲染
 */
@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientModEvents {

    /**
     * 玩家登出服务器时清空显示文本。
     * 此方法监听玩家登出事件，并清空当前显示的任务文本。
     *
     * @param event 玩家登出事件
     */
    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {

        // An empty string is written rather than null because the render handler calls isEmpty on
        // this value and treats empty as nothing to draw; without this, the last server's task
        // would stay on screen.
        ClientTaskDisplayManager.INSTANCE.setDisplayText("");
    }

    /**
     * 在渲染BOSS事件覆盖层之前渲染自定义文本。
     * 此方法监听GUI覆盖渲染事件，并在特定条件下渲染自定义文本。
     *
     * @param event GUI覆盖渲染事件
     */
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {

        // The pre-render event fires for every HUD overlay, so this filter draws the text only
        // alongside the boss progress overlay. The event is not cancelled, so the boss bar still
        // renders.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.BOSS_EVENT_PROGRESS.id())) {
            return;
        }

        String text = ClientTaskDisplayManager.INSTANCE.getLocalPlayerText();
        if (text.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        Component shadowComponent = Component.m_237113_(text); // 阴影层无样式
        Component component = Component.m_237113_(text).m_130938_(style -> style.m_131140_(ChatFormatting.AQUA).m_131136_(false).m_131162_(true)); // 主文本层带样式

        float scale = 1.1F;
        int textWidth = font.m_92852_(component);
        int width = 10;
        int height = 10;

        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        poseStack.m_85836_();
        // Translating before scaling puts the text origin at exactly (10, 10) and enlarges only
        // the glyphs by 1.1, so the shadow's 1-unit offset ends up 1.1 GUI units away.
        poseStack.m_252880_(width, height, 0); // 平移坐标系到文本位置
        poseStack.m_85841_(scale, scale, 1);      // 缩放坐标系

        // 1. 黑色阴影层（使用无样式组件）
        font.m_272077_(
                shadowComponent,
                1.0F, 1.0F,  // 阴影偏移
                0xFF000000,  // 黑色
                false,       // 不使用字体自带阴影
                poseStack.m_85850_().m_252922_(),
                event.getGuiGraphics().m_280091_(),
                Font.DisplayMode.NORMAL,
                0,
                0xF000F0     // 全亮光照
        );

        // 2. 主文本层
        font.m_272077_(
                component,
                0.0F, 0.0F,  // 无偏移
                0xFFFFFFFF,  // 白色
                false,       // 不使用字体自带阴影
                poseStack.m_85850_().m_252922_(),
                event.getGuiGraphics().m_280091_(),
                Font.DisplayMode.NORMAL,
                0,
                0xF000F0
        );

        // Flushing here draws both buffered layers while the translated, scaled pose is still in
        // effect, before that pose is popped.
        event.getGuiGraphics().m_280091_().m_109911_(); // 提交批次
        poseStack.m_85849_();
    }

}
