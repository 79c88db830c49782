// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

/** What a component itself says (literal text or a translation), siblings aside. */
public interface ComponentContents {
    /** The contents as plain text. */
    String contentsText();
}
