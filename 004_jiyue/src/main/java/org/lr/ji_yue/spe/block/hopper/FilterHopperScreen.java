/*
 * Client screen for FilterHopperMenu that draws the vanilla hopper texture at 176 by 166, centred
 * in the window, with the inventory title moved to y 41.
 */
package org.lr.ji_yue.spe.block.hopper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class FilterHopperScreen extends AbstractContainerScreen<FilterHopperMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("textures/gui/container/hopper.png");
    private static final int IMAGE_WIDTH = 176;
    private static final int IMAGE_HEIGHT = 166;

    public FilterHopperScreen(FilterHopperMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = IMAGE_WIDTH;
        this.f_97727_ = IMAGE_HEIGHT;
        this.f_97731_ = 41; // 物品栏标题Y
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Centring example: a window 400 wide gives x = (400 - 176) / 2 = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The call before super draws beneath the slots and the call after it draws over them, so
        // swapping the order would hide one layer.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
