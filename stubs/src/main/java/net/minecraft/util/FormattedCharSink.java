// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** Takes text one character at a time with its style; returning false stops the text. */
@FunctionalInterface
public interface FormattedCharSink {
    boolean m_6411_(int position, Style style, int codePoint);
}
