// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui;

/** Text is not drawn; a character is 6 pixels wide. */
public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
