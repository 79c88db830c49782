/*
 * Draws a side panel next to an item tooltip, showing the item's gem slots, their contents and the
 * set bonuses the socketed gems unlock. TooltipCaptureHandler fills TooltipSnapshot while the
 * tooltip renders. Afterwards one of the two render handlers finds the snapshot active and calls
 * renderInlayPanel. That method first measures every slot and bonus line, then places the panel
 * beside the tooltip within the screen, draws it, and clears the snapshot. Because of that clear,
 * a panel appears only on frames in which a tooltip was captured.
 */
package org.lr.ji_yue.inlay.inlay.base.tooltip;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.lr.ji_yue.inlay.gem.IGem;
import org.lr.ji_yue.inlay.gem.gem.Huo;
import org.lr.ji_yue.inlay.gem.gem.Jin;
import org.lr.ji_yue.inlay.gem.gem.Mu;
import org.lr.ji_yue.inlay.gem.gem.Shui;
import org.lr.ji_yue.inlay.gem.gem.Tu;
import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lr.ji_yue.inlay.inlay.base.base.IInlayCapability;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT)
public class GemInlayOverlayHandler {
    private static final int BACKGROUND_COLOR = 0xF0100010;
    private static final int BORDER_COLOR = 0xFF505050;
    private static final int SLOT_BG_COLOR = 0xFF3A3A3A;
    private static final int PADDING = 4;
    private static final int ICON_SIZE = 16;
    private static final int TITLE_HEIGHT = 12;
    private static final int SLOT_SPACING = 2;
    private static final int PANEL_WIDTH = 120;

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        // Runs after the whole screen has rendered, including any tooltip drawn this frame, so the
        // panel lands on top.
        if (TooltipSnapshot.isActive()) {
            renderInlayPanel(event.getGuiGraphics());
        }
    }

    @SubscribeEvent
    public static void onRenderOverlayPost(RenderGuiOverlayEvent.Post event) {
        // Post fires for every overlay, so the panel is drawn after the hotbar's alone.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        // Draws only when f_91080_ is null. This path covers captures made outside a screen and
        // does not draw a second panel where the screen handler above already drew one.
        if (Minecraft.m_91087_().f_91080_ == null && TooltipSnapshot.isActive()) {
            renderInlayPanel(event.getGuiGraphics());
        }
    }

    private static void renderInlayPanel(GuiGraphics guiGraphics) {
        // The clear at the end runs even when the stack has no inlay data, so a stale capture
        // never carries over to the next frame.
        ItemStack stack = TooltipSnapshot.getStack();

        InlayHelper.getInlayGem(stack).ifPresent(inlay -> {
            IInlayCapability cap = (IInlayCapability) inlay;
            int maxSlots = cap.getGemMax();
            // Zero or fewer slots means there is nothing to show. The panel is skipped, but the
            // snapshot is still cleared below.
            if (maxSlots <= 0) return;

            // 收集宝石
            List<ItemStack> slotGems = new ArrayList<>();
            for (int i = 0; i < maxSlots; i++) {
                slotGems.add(cap.getGem(i));
            }

            Minecraft mc = Minecraft.m_91087_();
            Font font = mc.f_91062_;
            // 28 of the 120 pixels go to left padding, the 16-pixel icon, the 4-pixel gap and
            // right padding, which leaves 92 pixels for wrapped slot names.
            int textMaxWidth = PANEL_WIDTH - 28; // 文字可用宽度

            // 预计算每个槽位的高度
            int[] slotHeights = new int[maxSlots];
            int totalSlotHeight = 0;
            for (int slot = 0; slot < maxSlots; slot++) {
                ItemStack gem = slotGems.get(slot);
                Component name = gem.m_41619_() ?
                        Component.m_237113_("空槽位").m_130940_(ChatFormatting.DARK_GRAY) :
                        getGemName(gem);
                int lines = font.m_92923_(name, textMaxWidth).size();
                // A slot is never shorter than its icon. With a line height of 9, a two-line name
                // (18) makes the slot 18 tall, and a one-line name keeps it at 16.
                int slotH = Math.max(ICON_SIZE, lines * font.f_92710_);
                slotHeights[slot] = slotH;
                totalSlotHeight += slotH;
            }

            // 获取套装效果并计算高度
            List<Component> effectComponents = getActivatedSetEffects(stack);
            List<FormattedCharSequence> allEffectLines = new ArrayList<>();
            int effectTextWidth = PANEL_WIDTH - PADDING * 2;
            for (Component comp : effectComponents) {
                allEffectLines.addAll(font.m_92923_(comp, effectTextWidth));
            }
            // With no active bonuses, the whole effects block (separator, text and bottom gap)
            // adds 0 to the height.
            int effectTextHeight = allEffectLines.isEmpty() ? 0 : allEffectLines.size() * font.f_92710_;
            int separatorHeight = allEffectLines.isEmpty() ? 0 : 6; // 分割线 + 间距
            int effectTotalHeight = separatorHeight + effectTextHeight + (allEffectLines.isEmpty() ? 0 : PADDING);

            // 总高度
            int panelHeight = PADDING * 2 + TITLE_HEIGHT + totalSlotHeight + SLOT_SPACING * (maxSlots - 1) + effectTotalHeight;

            // 计算面板位置
            int tooltipX = Math.round(TooltipSnapshot.getX());
            int tooltipY = Math.round(TooltipSnapshot.getY());
            int tooltipWidth = Math.round(TooltipSnapshot.getWidth());

            int panelX = tooltipX + tooltipWidth + 10;
            int panelY = tooltipY - 5;

            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();

            // If the panel would overflow the right edge, it moves to the left of the tooltip. For
            // example, with a screen 427 wide and a tooltip at x 300 with width 100, 410+120=530
            // exceeds 427, so panelX becomes 300-120-5=175.
            if (panelX + PANEL_WIDTH > screenWidth) {
                panelX = tooltipX - PANEL_WIDTH - 5;
            }
            panelX = Math.max(panelX, 5);
            panelY = Math.max(panelY, 5);

            // Pulls the panel up so it ends 5 pixels above the bottom edge. This runs after the
            // top clamp, so it wins when both apply.
            if (panelY + panelHeight > screenHeight) {
                panelY = screenHeight - panelHeight - 5;
            }

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Blending lets the background's alpha take effect. The depth test is off so earlier
            // GUI geometry cannot hide the panel.
            RenderSystem.disableDepthTest();

            PoseStack pose = guiGraphics.m_280168_();
            pose.m_85836_();
            // Moves the drawing forward on z so it sits over earlier layers. The pop and the depth
            // and blend restore at the end must stay paired with these calls.
            pose.m_252880_(0.0F, 0.0F, 1000.0F);

            // 绘制背景和边框
            guiGraphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, BACKGROUND_COLOR);
            guiGraphics.m_280637_(panelX, panelY, PANEL_WIDTH, panelHeight, BORDER_COLOR);

            // 绘制标题
            int filledCount = (int) slotGems.stream().filter(s -> !s.m_41619_()).count();
            Component title = Component.m_237113_(String.format("当前注灵石%d/%d", filledCount, maxSlots))
                    .m_130940_(ChatFormatting.GOLD);
            guiGraphics.m_280614_(font, title, panelX + PADDING, panelY + PADDING, 0xFFFFFF, false);

            // 绘制槽位
            int currentY = panelY + PADDING + TITLE_HEIGHT;
            for (int slot = 0; slot < maxSlots; slot++) {
                ItemStack gem = slotGems.get(slot);
                Component name = gem.m_41619_() ?
                        Component.m_237113_("空槽位").m_130940_(ChatFormatting.DARK_GRAY) :
                        getGemName(gem);
                // Wraps with the same width used for measuring, so the lines match the precomputed
                // slotHeights.
                List<FormattedCharSequence> lines = font.m_92923_(name, textMaxWidth);
                int slotHeight = slotHeights[slot];

                int slotX = panelX + PADDING;
                int slotY = currentY;

                guiGraphics.m_280509_(slotX, slotY, slotX + ICON_SIZE, slotY + slotHeight, SLOT_BG_COLOR);
                // Centres the icon vertically in a taller slot; in an 18-tall slot it sits 1 pixel
                // down.
                int iconY = slotY + (slotHeight - ICON_SIZE) / 2;

                if (!gem.m_41619_()) {
                    guiGraphics.m_280480_(gem, slotX, iconY);
                    guiGraphics.m_280370_(font, gem, slotX, iconY);
                } else {
                    String emptyMark = "○";
                    int textWidth = font.m_92895_(emptyMark);
                    guiGraphics.m_280056_(font, emptyMark,
                            Math.round(slotX + (ICON_SIZE - textWidth) / 2.0f),
                            Math.round(iconY + (ICON_SIZE - font.f_92710_) / 2.0f),
                            0xAAAAAA, false);
                }

                int nameX = slotX + ICON_SIZE + 4;
                int nameY = slotY;
                for (FormattedCharSequence line : lines) {
                    guiGraphics.m_280649_(font, line, nameX, nameY, 0xCCCCCC, false);
                    nameY += font.f_92710_;
                }

                // Advances past the slot plus the 2-pixel gap, so after the loop currentY also
                // includes one trailing gap.
                currentY += slotHeight + SLOT_SPACING;
            }

            // 绘制套装效果
            if (!allEffectLines.isEmpty()) {
                int separatorY = currentY + 4;
                guiGraphics.m_280509_(panelX + PADDING, separatorY, panelX + PANEL_WIDTH - PADDING,
                        separatorY + 1, 0xFF777777);
                int effectStartY = separatorY + 4 + 2;
                for (FormattedCharSequence line : allEffectLines) {
                    guiGraphics.m_280649_(font, line, panelX + PADDING, effectStartY,
                            0xFFFFFF, false);
                    effectStartY += font.f_92710_;
                }
            }

            pose.m_85849_();

            RenderSystem.enableDepthTest();
            RenderSystem.disableBlend();
        });

        // Reached after ifPresent whether or not a panel was drawn, so each capture feeds at most
        // one panel.
        TooltipSnapshot.clear();
    }

    private static Component getGemName(ItemStack gem) {
        // Gems that implement IGem supply their own tooltip text. Any other item falls back to a
        // red copy of its m_41786_ name.
        if (gem.m_41720_() instanceof IGem iGem) {
            return iGem.getTooltip();
        }
        return gem.m_41786_().m_6881_().m_130940_(ChatFormatting.RED);
    }

    private static List<Component> getActivatedSetEffects(ItemStack weapon) {
        List<Component> effects = new ArrayList<>();

        int huo = 0, jin = 0, mu = 0, shui = 0, tu = 0;
        boolean hasTaoTie = false, hasLueYing = false;

        List<ItemStack> allGems = InlayHelper.getGemAll(weapon);
        if (allGems.isEmpty()) return effects;

        // Each gem is matched against the five element classes in order, and separately by
        // registry path. One gem can therefore count toward an element and also set a named flag.
        for (ItemStack gem : allGems) {
            if (gem.m_41720_() instanceof Huo) {
                huo++;
            } else if (gem.m_41720_() instanceof Jin) {
                jin++;
            } else if (gem.m_41720_() instanceof Mu) {
                mu++;
            } else if (gem.m_41720_() instanceof Shui) {
                shui++;
            } else if (gem.m_41720_() instanceof Tu) {
                tu++;
            }

            // Only the path is compared, so an item with path tao_tie or lue_ying in any namespace
            // sets the flag.
            String path = ForgeRegistries.ITEMS.getKey(gem.m_41720_()).m_135815_();
            if (path.equals("tao_tie")) {
                hasTaoTie = true;
            } else if (path.equals("lue_ying")) {
                hasLueYing = true;
            }
        }

        // Each element yields at most one line: exactly 2 gives the first tier, 3 or more gives
        // the second, and 0 or 1 gives nothing. For example, huo=4 adds only the second red line.
        if (huo == 2) {
            effects.add(Component.m_237113_("炎：杀死正在燃烧的目标会引爆它").m_130940_(ChatFormatting.RED));
        } else if (huo >= 3) {
            effects.add(Component.m_237113_("焱：击杀燃烧目标回复1点饱食度").m_130940_(ChatFormatting.RED));
        }

        if (mu == 2) {
            effects.add(Component.m_237113_("林：恢复量提升至80%").m_130940_(ChatFormatting.GREEN));
        } else if (mu >= 3) {
            effects.add(Component.m_237113_("森：全体回复50%生命").m_130940_(ChatFormatting.GREEN));
        }

        if (shui == 2) {
            effects.add(Component.m_237113_("沝：回满法力同时10秒法力不会消耗").m_130940_(ChatFormatting.AQUA));
        } else if (shui >= 3) {
            effects.add(Component.m_237113_("淼：全体回满法力（无消耗取消）").m_130940_(ChatFormatting.AQUA));
        }

        if (tu == 2) {
            effects.add(Component.m_237113_("圭：额外伤害提升至7%").m_130940_(ChatFormatting.GRAY));
        } else if (tu >= 3) {
            effects.add(Component.m_237113_("垚：16格群伤（5%）+虚弱").m_130940_(ChatFormatting.GRAY));
        }

        if (jin == 2) {
            effects.add(Component.m_237113_("鍂：秒杀血量上限提至100").m_130940_(ChatFormatting.GOLD));
        } else if (jin >= 3) {
            effects.add(Component.m_237113_("鑫：秒杀概率+2%（上限维持50）").m_130940_(ChatFormatting.GOLD));
        }

        // Each named bonus is listed once, however many matching gems are socketed, and always
        // after the element lines.
        if (hasTaoTie) {
            effects.add(Component.m_237113_("饕餮：20%概率回满饱食度").m_130940_(ChatFormatting.LIGHT_PURPLE));
        }

        if (hasLueYing) {
            effects.add(Component.m_237113_("掠影：5%概率无法选中5秒").m_130940_(ChatFormatting.BLUE));
        }

        return effects;
    }
}
