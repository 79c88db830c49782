// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.client.event;

import java.util.List;

import com.mojang.datafixers.util.Either;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Fired as an item's tooltip is built and drawn. */
public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;

    protected RenderTooltipEvent(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /** The tooltip's lines, before they are laid out; listeners may change the list. */
    public static class GatherComponents extends RenderTooltipEvent {
        private final List<Either<FormattedText, TooltipComponent>> tooltipElements;

        public GatherComponents(ItemStack itemStack, List<Either<FormattedText, TooltipComponent>> tooltipElements) {
            super(itemStack);
            this.tooltipElements = tooltipElements;
        }

        public List<Either<FormattedText, TooltipComponent>> getTooltipElements() {
            return tooltipElements;
        }
    }

    /** Before the laid-out tooltip is drawn at x, y; cancelling skips it. */
    @Cancelable
    public static class Pre extends RenderTooltipEvent {
        private final Font font;
        private final int x;
        private final int y;
        private final List<ClientTooltipComponent> components;

        public Pre(ItemStack itemStack, Font font, int x, int y, List<ClientTooltipComponent> components) {
            super(itemStack);
            this.font = font;
            this.x = x;
            this.y = y;
            this.components = components;
        }

        public Font getFont() {
            return font;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public List<ClientTooltipComponent> getComponents() {
            return components;
        }
    }
}
