// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** Text shown as written. */
public record LiteralContents(String text) implements ComponentContents {
    @Override
    public String contentsText() {
        return text;
    }
}
