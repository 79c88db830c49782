// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

/** Text that can be read as a plain string. */
public interface FormattedText {
    String getString();
}
