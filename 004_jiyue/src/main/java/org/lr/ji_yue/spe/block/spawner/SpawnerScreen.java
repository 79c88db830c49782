/*
 * Container screen that lets a player edit five integer spawner settings read from SpawnerMenu and
 * send them to the server. On init it builds five edit boxes at fixed offsets from the GUI origin,
 * each pre-filled from a menu getter. It also adds a button that parses all five values and sends
 * one ConfigUpdatePacket carrying the block entity's position. Background drawing paints a
 * translucent panel and slot outlines for a 27-cell grid, a 9-cell row and one extra cell. Label
 * drawing places the two title lines and the five field captions.
 */
package org.lr.ji_yue.spe.block.spawner;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.item.ConfigUpdatePacket;

@ParametersAreNonnullByDefault
public class SpawnerScreen extends AbstractContainerScreen<SpawnerMenu> {

    private EditBox playerRangeBox;
    private EditBox spawnCountBox;
    private EditBox nearbyEntityLimitBox;
    private EditBox spawnIntervalBox;
    private EditBox spawnRangeBox;

    public SpawnerScreen(SpawnerMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        this.f_97727_ = 222;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = this.f_97735_;
        int y = this.f_97736_;

        // m_280003_ uses f_97731_ as the y of its second title line, so this assignment puts that
        // line at 138.
        this.f_97731_ = 138;

        // The boxes form a column at x + 50, from y + 20 to y + 100 in steps of 20, each 50 by 16
        // pixels; each starts with its menu value as text.
        playerRangeBox = new EditBox(this.f_96547_, x + 50, y + 20, 50, 16, Component.m_237113_(""));
        playerRangeBox.m_94144_(String.valueOf(this.f_97732_.getPlayerRange()));

        spawnCountBox = new EditBox(this.f_96547_, x + 50, y + 40, 50, 16, Component.m_237113_(""));
        spawnCountBox.m_94144_(String.valueOf(this.f_97732_.getSpawnCount()));

        nearbyEntityLimitBox = new EditBox(this.f_96547_, x + 50, y + 60, 50, 16, Component.m_237113_(""));
        nearbyEntityLimitBox.m_94144_(String.valueOf(this.f_97732_.getNearbyEntityLimit()));

        spawnIntervalBox = new EditBox(this.f_96547_, x + 50, y + 80, 50, 16, Component.m_237113_(""));
        spawnIntervalBox.m_94144_(String.valueOf(this.f_97732_.getSpawnInterval()));

        spawnRangeBox = new EditBox(this.f_96547_, x + 50, y + 100, 50, 16, Component.m_237113_(""));
        spawnRangeBox.m_94144_(String.valueOf(this.f_97732_.getSpawnRange()));

        this.m_142416_(playerRangeBox);
        this.m_142416_(spawnCountBox);
        this.m_142416_(nearbyEntityLimitBox);
        this.m_142416_(spawnIntervalBox);
        this.m_142416_(spawnRangeBox);

        // All five boxes are parsed before anything is sent. If any of them holds text
        // Integer.parseInt rejects, such as an empty box or "12a", the NumberFormatException is
        // caught and no packet goes out, so a partial set of values is never sent.
        this.m_142416_(Button.m_253074_(Component.m_237113_("保存"), btn -> {
            try {
                int pr = Integer.parseInt(playerRangeBox.m_94155_());
                int sc = Integer.parseInt(spawnCountBox.m_94155_());
                int lim = Integer.parseInt(nearbyEntityLimitBox.m_94155_());
                int intr = Integer.parseInt(spawnIntervalBox.m_94155_());
                int sr = Integer.parseInt(spawnRangeBox.m_94155_());
                // The packet carries the values in box order: player range, spawn count, nearby
                // limit, interval, spawn range.
                NetworkHandler.INSTANCE.sendToServer(new ConfigUpdatePacket(this.f_97732_.getBlockEntity().m_58899_(), pr, sc, lim, intr, sr));
            } catch (NumberFormatException ignored) {}
        }).m_252987_(x + 100, y + 120, 50, 20).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;

        // The panel is only 120 pixels tall. It covers the edit-box area, whose last box ends at y
        // + 116, but not the slot rows, which start at y + 148.
        int windowHeight = 120;
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + windowHeight, 0x80CCCCCC);

        int slotStartX = x + 8;
        int slotStartY = y + 148;

        // Three rows of nine 18-pixel cells. For example, row 1, column 2 has its corner at (x + 8
        // + 36, y + 148 + 18) = (x + 44, y + 166).
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                int slotX = slotStartX + j * 18;
                int slotY = slotStartY + i * 18;
                drawSlotBorder(guiGraphics, slotX, slotY);
            }
        }

        // The extra row of nine sits 58 pixels below the grid top. That is 4 pixels under the
        // third row, which ends at slotStartY + 54.
        int hotbarY = slotStartY + 58;
        for (int i = 0; i < 9; i++) {
            int slotX = slotStartX + i * 18;
            int slotY = hotbarY;
            drawSlotBorder(guiGraphics, slotX, slotY);
        }

        // One extra outline at (x + 110, y + 35), to the right of the edit-box column, which ends
        // at x + 100.
        int eggSlotX = x + 110;
        int eggSlotY = y + 35;
        drawSlotBorder(guiGraphics, eggSlotX, eggSlotY);
    }

    /**
     * Draws a 1-pixel frame around an 18 by 18 cell as four rectangles. The top and bottom strips
     * span the full width, while the side strips run only from y + 1 to y + 17. This keeps the
     * corners from being filled twice, which would darken them under the semi-transparent colour.
     */
    private void drawSlotBorder(GuiGraphics guiGraphics, int x, int y) {
        int borderColor = 0x40FFFFFF;
        guiGraphics.m_280509_(x, y, x + 18, y + 1, borderColor);
        guiGraphics.m_280509_(x, y + 17, x + 18, y + 18, borderColor);
        guiGraphics.m_280509_(x, y + 1, x + 1, y + 17, borderColor);
        guiGraphics.m_280509_(x + 17, y + 1, x + 18, y + 17, borderColor);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // m_280072_ runs after the superclass render, so whatever it draws lands on top of the
        // rest of the screen.
        super.m_88315_(guiGraphics, mouseX, mouseY, delta);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Nothing here adds x or y. The captions sit 10 across and 24 to 104 down in steps of 20,
        // so each one lines up 4 pixels below the top of its box row at y + 20 to y + 100.
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, 0x404040);
        guiGraphics.m_280430_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040);

        guiGraphics.m_280488_(this.f_96547_, "玩家范围:", 10, 24, 0x404040);
        guiGraphics.m_280488_(this.f_96547_, "每次数量:", 10, 44, 0x404040);
        guiGraphics.m_280488_(this.f_96547_, "数量上限:", 10, 64, 0x404040);
        guiGraphics.m_280488_(this.f_96547_, "刷怪间隔:", 10, 84, 0x404040);
        guiGraphics.m_280488_(this.f_96547_, "刷怪范围:", 10, 104, 0x404040);
    }
}
