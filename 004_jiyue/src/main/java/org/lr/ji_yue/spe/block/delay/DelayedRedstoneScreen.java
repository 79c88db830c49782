/*
 * Client screen for editing a delayed redstone block's delay in seconds. The edit box accepts only
 * text that parses as a float. The Set button or Enter converts the value to ticks, clamps it to
 * 1–72000 and sends an AdjustDelayPacket with the position to the server. Every client tick the
 * screen rereads the client block entity's delay and refreshes its label, so the value it shows
 * follows whatever the server has synced back.
 */
package org.lr.ji_yue.spe.block.delay;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.item.AdjustDelayPacket;

// 主屏幕类
public class DelayedRedstoneScreen extends Screen {
    private final BlockPos pos;
    private int displayDelayTicks;
    private float displayDelaySeconds;
    /**
     * This size is used only to centre the widgets and the label. Nothing is drawn inside it.
     */
    private final int imageWidth = 176;
    private final int imageHeight = 86;

    private EditBox delayInput;

    public DelayedRedstoneScreen(BlockPos pos, int currentDelayTicks) {
        super(Component.m_237113_("延时器"));
        this.pos = pos;
        this.displayDelayTicks = currentDelayTicks;
        // At 20 ticks per second, 40 ticks displays as 2.0.
        this.displayDelaySeconds = currentDelayTicks / 20.0f;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Integer division centres the panel. For a screen width of 427, x = (427 - 176) / 2 =
        // 125.
        int x = (this.f_96543_ - imageWidth) / 2;
        int y = (this.f_96544_ - imageHeight) / 2;

        // 延迟时间输入框 (秒)
        delayInput = new EditBox(
                this.f_96547_,
                x + 30, y + 30,
                100, 20,
                Component.m_237113_("延迟秒数")
        );
        delayInput.m_94144_(String.format("%.1f", displayDelaySeconds));
        // The filter allows empty text and anything Float.parseFloat accepts. A lone "-" is
        // rejected, so a negative number can't be typed character by character from an empty box.
        delayInput.m_94153_(text -> {
            if (text.isEmpty()) return true;
            try {
                Float.parseFloat(text);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        });
        this.m_142416_(delayInput);

        // 应用按钮
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("设置"),
                        b -> applyDelay()
                )
                .m_252794_(x + imageWidth - 36, y + 30)
                .m_253046_(50, 20)
                .m_253136_());

        // 关闭按钮
        this.m_142416_(Button.m_253074_(
                        Component.m_237113_("关闭"),
                        b -> this.m_7379_()
                )
                .m_252794_(x + imageWidth - 36, y + 55)
                .m_253046_(50, 20)
                .m_253136_());
    }

    private void applyDelay() {
        String text = delayInput.m_94155_();
        float seconds;
        try {
            seconds = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            // Text that can't be parsed, such as an empty box, restores the last shown value and
            // sends nothing.
            delayInput.m_94144_(String.format("%.1f", displayDelaySeconds));
            return;
        }

        // 秒转为游戏刻
        int ticks = Math.round(seconds * 20.0f);

        // Examples: 2.5 s gives 50 ticks, 0.01 s rounds to 0 and becomes 1, and 5000 s gives
        // 100000, which becomes 72000.
        ticks = Math.max(1, Math.min(72000, ticks));

        // The label is not updated here. It changes only when tick sees the synced value.
        NetworkHandler.INSTANCE.send(
                PacketDistributor.SERVER.noArg(),
                new AdjustDelayPacket(pos, ticks)
        );
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        Level level = Minecraft.m_91087_().f_91073_;
        // The block entity is only read when its position is loaded in the client level.
        if (level != null && level.m_46749_(pos)) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof DelayedRedstoneBlockEntity delayedBE) {
                int newTicks = delayedBE.getDelayTicks();
                if (newTicks != displayDelayTicks) {
                    displayDelayTicks = newTicks;
                    displayDelaySeconds = newTicks / 20.0f;

                    // 更新输入框
                    if (!delayInput.m_93696_()) {
                        delayInput.m_94144_(String.format("%.1f", displayDelaySeconds));
                    }
                }
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.f_96543_ - imageWidth) / 2;
        int y = (this.f_96544_ - imageHeight) / 2;

        // 显示当前延迟 (秒)
        String delayText = String.format("当前延迟: %.1f 秒", displayDelaySeconds);
        // The label is centred on the whole screen width, 10 pixels below the panel top.
        guiGraphics.m_280137_(
                this.f_96547_,
                delayText,
                this.f_96543_ / 2,
                y + 10,
                0xFFFFFF
        );

        // Widgets are drawn after the label.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // m_7043_ returns false.
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter and keypad Enter apply the delay and consume the key but leave the screen open.
        // Other keys go to the default handling.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            applyDelay();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
