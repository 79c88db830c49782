/*
 * Shows a small client screen where the player types a name for a waypoint whose hand, block
 * position and dimension were fixed when the screen opened. Confirming trims the text, sends it
 * with those three values to the server in an AddWaypointPacket and closes the screen. Cancelling
 * closes it without sending anything. The screen does not pause the game and draws a prompt above
 * the input box every frame.
 */
package org.lr.ji_yue.item.compass;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.compass.AddWaypointPacket;

@ParametersAreNonnullByDefault
public class WaypointNamingScreen extends Screen {

    /**
     * Captured at construction and sent unchanged on confirm, so moving after the screen opens
     * does not change the saved position.
     */
    private final InteractionHand hand;
    private final BlockPos pos;
    private final ResourceKey<Level> dimension;
    private EditBox nameField;
    private Button confirmButton;
    private Button cancelButton;

    public WaypointNamingScreen(InteractionHand hand, BlockPos pos, ResourceKey<Level> dimension) {
        super(Component.m_237113_("命名路径点"));
        this.hand = hand;
        this.pos = pos;
        this.dimension = dimension;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Widgets are placed relative to the screen centre, so the layout follows the window size
        // each time this setup runs.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        this.nameField = new EditBox(this.f_96547_, centerX - 100, centerY - 10, 200, 20, Component.m_237113_("名称"));
        // Input is limited to 50 characters and starts empty.
        this.nameField.m_94199_(50);
        this.nameField.m_94144_("");
        this.m_142416_(this.nameField);
        // Gives the box initial focus so typing goes straight into it.
        this.m_264313_(this.nameField);

        this.confirmButton = Button.m_253074_(Component.m_237113_("确认"), (btn) -> {
            // Surrounding whitespace is trimmed before sending, and the result is sent whatever
            // its length.
            String name = this.nameField.m_94155_().trim();
            NetworkHandler.sendToServer(new AddWaypointPacket(this.hand, this.pos, this.dimension, name));
            Minecraft.m_91087_().m_91152_(null);
        }).m_252987_(centerX - 105, centerY + 20, 100, 20).m_253136_();
        this.m_142416_(this.confirmButton);

        this.cancelButton = Button.m_253074_(Component.m_237113_("取消"), (btn) -> {
            Minecraft.m_91087_().m_91152_(null);
        }).m_252987_(centerX + 5, centerY + 20, 100, 20).m_253136_();
        this.m_142416_(this.cancelButton);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Forwards the screen tick to the edit box.
        this.nameField.m_94120_();
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and super last, so the prompt and widgets appear on top of
        // it; the prompt sits 30 pixels above centre, over the box at 10 above.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280137_(this.f_96547_, "请输入路径点名称", this.f_96543_ / 2, this.f_96544_ / 2 - 30, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
