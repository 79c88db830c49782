/*
 * Static hand-off between tooltip capture and panel drawing. capture stores one tooltip's stack,
 * bounds and component list and marks the snapshot active, and clear deactivates it once the panel
 * has been handled. Readers check isActive first, because the coordinate getters keep returning
 * the last captured values after clear.
 */
package org.lr.ji_yue.inlay.inlay.base.tooltip;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TooltipSnapshot {
    /**
     * Starts as, and is reset to, f_41583_ instead of null.
     */
    private static ItemStack currentStack = ItemStack.f_41583_;
    private static int tooltipX;
    private static int tooltipY;
    private static int tooltipWidth;
    private static int tooltipHeight;
    private static List<ClientTooltipComponent> components;
    private static boolean active = false;

    public static void capture(ItemStack stack, int x, int y, int width, int height, List<ClientTooltipComponent> components) {
        TooltipSnapshot.currentStack = stack;
        TooltipSnapshot.tooltipX = x;
        TooltipSnapshot.tooltipY = y;
        TooltipSnapshot.tooltipWidth = width;
        TooltipSnapshot.tooltipHeight = height;
        // The caller's list is stored by reference, not copied.
        TooltipSnapshot.components = components;
        TooltipSnapshot.active = true;
    }

    public static void clear() {
        // The coordinates are left as they were; only active, the stack and the component list are
        // reset.
        active = false;
        currentStack = ItemStack.f_41583_;
        components = null;
    }

    public static boolean isActive() { return active; }
    public static ItemStack getStack() { return currentStack; }
    public static int getX() { return tooltipX; }
    public static int getY() { return tooltipY; }
    public static int getWidth() { return tooltipWidth; }
    public static int getHeight() { return tooltipHeight; }
    public static List<ClientTooltipComponent> getComponents() { return components; }
}
