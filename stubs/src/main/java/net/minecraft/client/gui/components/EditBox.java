// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A text field; text the filter rejects is not taken, and text past the maximum length is cut off. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private int frame;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
        }
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        }
    }

    /** Ticks the cursor's blink. */
    public void m_94120_() {
        frame++;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94164_(String text) {
        String joined = value + text;
        if (joined.length() > maxLength) {
            joined = joined.substring(0, maxLength);
        }
        if (filter.test(joined)) {
            value = joined;
        }
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!f_93623_ || !f_93624_ || !m_93696_()) {
            return false;
        }
        m_94164_(Character.toString(codePoint));
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_93692_(true);
    }
}
