/*
 * Client screen that shows a row of spell slots, each with the spell's icon and name, and sends
 * the chosen spell's id to the server. m_88315_ and m_6375_ compute the same slot rectangles from
 * the screen size, so drawing and click testing line up. A left click inside a slot sends a
 * SpellSelectedPacket and then calls m_7379_. m_6913_ returns false, which the inline comment says
 * blocks ESC, and m_7043_ returns false as well.
 */
package org.lr.ji_yue.upgrade.spell;

import com.mojang.blaze3d.systems.RenderSystem;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.List;
import java.util.Optional;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.spell.SpellSelectedPacket;

/**
 * 法术选择界面。
 */
@ParametersAreNonnullByDefault
public class SpellChoiceScreen extends Screen {
    /**
     * Used as given; its order sets the left-to-right slot order in both drawing and clicking.
     */
    private final List<AbstractSpell> spells;
    private static final int SLOT_SIZE = 80;
    private static final int SLOT_SPACING = 10;

    public SpellChoiceScreen(List<AbstractSpell> spells) {
        super(Component.m_237113_("选择法术"));
        this.spells = spells;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        int centerX = this.f_96543_ / 2;
        int startY = this.f_96544_ / 2 - 30;

        // 标题
        guiGraphics.m_280137_(this.f_96547_, "请选择你要学习的法术", centerX, startY - 20, 0xFFFFFF);

        // 渲染每个法术槽位
        for (int i = 0; i < spells.size(); i++) {
            AbstractSpell spell = spells.get(i);
            // The row's left edge is centred for exactly three slots (3×80 + 2×10 = 260 wide),
            // whatever the list size. With a width of 400, slot 0 starts at 200 − 130 = 70 and
            // slot 1 at 160, and any extra spells run further right.
            int slotX = centerX - (SLOT_SIZE * 3 + SLOT_SPACING * 2) / 2 + i * (SLOT_SIZE + SLOT_SPACING);
            int slotY = startY;

            // 判断鼠标是否悬停在槽位上
            boolean hovered = mouseX >= slotX && mouseX <= slotX + SLOT_SIZE &&
                    mouseY >= slotY && mouseY <= slotY + SLOT_SIZE;
            int color = hovered ? 0x88AAAAAA : 0x88666666;

            // 渲染槽位背景
            guiGraphics.m_280509_(slotX, slotY, slotX + SLOT_SIZE, slotY + SLOT_SIZE, color);

            // 渲染法术图标
            ResourceLocation icon = spell.getSpellIconResource();
            com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, icon);
            int iconSize = 32;
            // Centres the 32-pixel icon by placing it (80 − 32) / 2 = 24 pixels in from the slot's
            // left and top edges.
            int iconX = slotX + (SLOT_SIZE - iconSize) / 2;
            int iconY = slotY + (SLOT_SIZE - iconSize) / 2;
            guiGraphics.m_280411_(icon, iconX, iconY, iconSize, iconSize, 0.0F, 0.0F, 16, 16, 16, 16);

            // 渲染法术名称
            Component name = spell.getDisplayName(this.f_96541_.f_91074_);
            guiGraphics.m_280653_(this.f_96547_, name, slotX + SLOT_SIZE / 2, slotY + SLOT_SIZE - 15, 0xFFFFFF);

            // 如果悬停，通过 tooltip 显示描述
            if (hovered) {
                Component desc = SpellDescriptionHelper.getDescription(spell);
                if (desc != null) {
                    guiGraphics.m_280677_(this.f_96547_,
                            List.of(desc, Component.m_237113_("点击选择")),
                            Optional.empty(), mouseX, mouseY);
                } else {
                    guiGraphics.m_280557_(this.f_96547_,
                            Component.m_237113_("点击选择"),
                            mouseX, mouseY);
                }
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0) { // 左键点击
            int centerX = this.f_96543_ / 2;
            int startY = this.f_96544_ / 2 - 30;
            for (int i = 0; i < spells.size(); i++) {
                // Repeats the layout formula from m_88315_; any change to one must be copied to
                // the other, or clicks will miss the drawn slots.
                int slotX = centerX - (SLOT_SIZE * 3 + SLOT_SPACING * 2) / 2 + i * (SLOT_SIZE + SLOT_SPACING);
                int slotY = startY;
                if (mouseX >= slotX && mouseX <= slotX + SLOT_SIZE &&
                        mouseY >= slotY && mouseY <= slotY + SLOT_SIZE) {
                    // 选择法术，发送数据包到服务端
                    NetworkHandler.INSTANCE.sendToServer(
                            new SpellSelectedPacket(spells.get(i).getSpellId())
                    );
                    // Returning right after sending means one click sends one packet and no later
                    // slot is tested.
                    this.m_7379_(); // 关闭屏幕
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false; // 禁止按 ESC 关闭
    }
}
