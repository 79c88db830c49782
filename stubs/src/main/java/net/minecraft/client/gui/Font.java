// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Text is not drawn; a character is 6 pixels wide. */
public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        int[] count = {0};
        text.m_13731_((position, style, codePoint) -> {
            count[0]++;
            return true;
        });
        return count[0] * 6;
    }

    /** Wraps the text into lines no wider than maxWidth, breaking after spaces where it can; each line keeps the text's style. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        String all = text.getString();
        Style style = text.m_7383_();
        int perLine = Math.max(1, maxWidth / 6);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < all.length()) {
            int end = Math.min(all.length(), start + perLine);
            int newline = all.indexOf('\n', start);
            if (newline >= 0 && newline < end) {
                end = newline;
            } else if (end < all.length()) {
                int space = all.lastIndexOf(' ', end);
                if (space > start) {
                    end = space + 1;
                }
            }
            String line = all.substring(start, end);
            lines.add(sink -> {
                for (int i = 0; i < line.length(); i++) {
                    if (!sink.m_6411_(i, style, line.charAt(i))) {
                        return false;
                    }
                }
                return true;
            });
            start = newline == end ? end + 1 : end;
        }
        if (lines.isEmpty()) {
            lines.add(sink -> true);
        }
        return lines;
    }

    /** Returns the x just past the text. */
    public int m_272077_(Component text, float x, float y, int color, boolean dropShadow, Matrix4f pose, MultiBufferSource buffer,
                         DisplayMode mode, int backgroundColor, int packedLight) {
        return (int) x + m_92852_(text);
    }

    public enum DisplayMode {
        NORMAL
    }
}
