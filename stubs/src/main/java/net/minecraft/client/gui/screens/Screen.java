// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** A screen builds its widgets in init; key presses and clicks go to them; nothing is drawn. */
public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return f_96539_;
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        // No ScreenEvent.Init events are posted, whereas Forge posts Pre, which can skip init, and
        // then Post.
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> widgets() {
        return widgets;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_86600_() {
    }

    /** Nothing is drawn. */
    public void m_280273_(GuiGraphics graphics) {
    }

    protected void m_264313_(AbstractWidget widget) {
        widget.m_93692_(true);
    }

    /** Whether a shift key (left or right) is held on the window. */
    public static boolean m_96638_() {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft != null && (minecraft.m_91268_().isKeyDown(340) || minecraft.m_91268_().isKeyDown(344));
    }

    public boolean m_6913_() {
        return true;
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_7861_() {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // Only focused widgets get the key, and there is no Tab or arrow-key focus navigation as
        // in Minecraft.
        for (AbstractWidget widget : widgets) {
            if (widget.m_93696_() && widget.m_7933_(keyCode, scanCode, modifiers)) {
                return true;
            }
        }
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        // Every widget is offered the character in order, not only the focused one as in
        // Minecraft, so each widget must check its own focus, as EditBox does.
        for (AbstractWidget widget : widgets) {
            if (widget.m_5534_(codePoint, modifiers)) {
                return true;
            }
        }
        return false;
    }

    /** No widget here acts on a release. */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            widget.m_93692_(false);
        }
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                widget.m_93692_(true);
                return true;
            }
        }
        return false;
    }
}
