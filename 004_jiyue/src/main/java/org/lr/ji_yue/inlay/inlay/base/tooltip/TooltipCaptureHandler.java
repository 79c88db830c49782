/*
 * Records, for each non-empty item tooltip about to be drawn, the stack, position and estimated
 * box size into TooltipSnapshot. GemInlayOverlayHandler reads this later to place its panel.
 */
package org.lr.ji_yue.inlay.inlay.base.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class TooltipCaptureHandler {
    private static final int TOOLTIP_PADDING = 4;

    @SubscribeEvent
    public static void onTooltipPre(RenderTooltipEvent.Pre event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) return;

        // 获取原版 Tooltip 的宽高，准备传递给捕获系统进行排版
        Font font = event.getFont();
        int width = 0;
        int height = 0;
        for (ClientTooltipComponent comp : event.getComponents()) {
            width = Math.max(width, comp.m_142069_(font));
            // Width is the widest component and height is the sum of all of them. For example,
            // widths 80 and 120 with heights 10 and 10 give 128 by 28 once the 4-pixel padding is
            // added on each side.
            height += comp.m_142103_();
        }
        width += TOOLTIP_PADDING * 2;
        height += TOOLTIP_PADDING * 2;

        // 捕获数据到我们的中转类中
        TooltipSnapshot.capture(
                stack,
                Math.round(event.getX()),
                Math.round(event.getY()),
                Math.round(width),
                Math.round(height),
                event.getComponents()
        );
    }
}
