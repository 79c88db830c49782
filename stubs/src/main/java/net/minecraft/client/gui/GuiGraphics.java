// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.mojang.datafixers.util.Either;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

/** Nothing is drawn; the pose stack and buffers are kept for the code that reads them back. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    public int m_280182_() {
        return Minecraft.m_91087_().m_91268_().m_85445_();
    }

    public int m_280206_() {
        return Minecraft.m_91087_().m_91268_().m_85446_();
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280024_(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                          int textureWidth, int textureHeight) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }

    /** Forge's item decorators, by item, as mods registered them. */
    public static final java.util.Map<net.minecraft.world.item.Item, java.util.List<net.minecraftforge.client.IItemDecorator>> DECORATORS = new java.util.HashMap<>();

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the Forge decorators registered for the item run here, and an empty stack is not
        // skipped; Minecraft skips empty stacks and first draws the count, durability bar and
        // cooldown.
        for (net.minecraftforge.client.IItemDecorator decorator : DECORATORS.getOrDefault(stack.m_41720_(), java.util.List.of())) {
            decorator.render(this, font, stack, x, y);
        }
    }

    /** The drawString family returns the x just past the text. */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return x + font.m_92895_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92895_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return x + font.m_92852_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92852_(text);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return x + font.m_92724_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92724_(text);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
    }

    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {
        renderTooltip(font, lines, image, ItemStack.f_41583_, mouseX, mouseY);
    }

    /**
     * Forge: a stack's tooltip at the cursor. Its lines (the image second) are gathered through
     * RenderTooltipEvent.GatherComponents, laid out, and RenderTooltipEvent.Pre is posted before the
     * (not) drawing. Only text lines can be laid out: no tooltip component factory is registered.
     */
    public void renderTooltip(Font font, List<? extends FormattedText> lines, Optional<TooltipComponent> image, ItemStack stack, int mouseX, int mouseY) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        lines.forEach(line -> elements.add(Either.left(line)));
        image.ifPresent(component -> elements.add(1, Either.right(component)));
        RenderTooltipEvent.GatherComponents gather = new RenderTooltipEvent.GatherComponents(stack, elements);
        if (MinecraftForge.EVENT_BUS.post(gather)) {
            return;
        }
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Either<FormattedText, TooltipComponent> element : gather.getTooltipElements()) {
            // Each element becomes a single line of its plain string and is never wrapped, whereas
            // Forge splits text lines that would run past the edge of the screen.
            String text = element.left().orElseThrow(() -> new IllegalArgumentException("Unknown TooltipComponent")).getString();
            components.add(new ClientTooltipComponent() {
                @Override
                public int m_142103_() {
                    return 10;
                }

                @Override
                public int m_142069_(Font font) {
                    return font.m_92895_(text);
                }
            });
        }
        if (!components.isEmpty()) {
            MinecraftForge.EVENT_BUS.post(new RenderTooltipEvent.Pre(stack, font, mouseX, mouseY, components));
        }
    }
}
