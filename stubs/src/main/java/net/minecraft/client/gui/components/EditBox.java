// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * A text field with a cursor; text the filter rejects is not taken, and text past the maximum
 * length is cut off. Typed text goes in at the cursor; Backspace and Delete remove the character
 * before and after it; the arrows, Home and End move it.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int cursor;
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
            cursor = Math.min(cursor, length);
        }
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** Sets the text; the cursor goes to its end. */
    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
            cursor = value.length();
        }
    }

    /** Ticks the cursor's blink. */
    public void m_94120_() {
        frame++;
    }

    public String m_94155_() {
        return value;
    }

    /** Inserts the text at the cursor, as far as the maximum length allows. */
    public void m_94164_(String text) {
        String inserted = text.substring(0, Math.min(text.length(), maxLength - value.length()));
        String joined = value.substring(0, cursor) + inserted + value.substring(cursor);
        if (filter.test(joined)) {
            value = joined;
            cursor += inserted.length();
        }
    }

    private void delete(int from, int to) {
        String joined = value.substring(0, from) + value.substring(to);
        if (filter.test(joined)) {
            value = joined;
            cursor = from;
        }
    }

    private boolean canConsumeInput() {
        return f_93623_ && f_93624_ && m_93696_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        switch (keyCode) {
            case 259 -> {
                if (cursor > 0) {
                    delete(cursor - 1, cursor);
                }
            }
            case 261 -> {
                if (cursor < value.length()) {
                    delete(cursor, cursor + 1);
                }
            }
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) {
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
