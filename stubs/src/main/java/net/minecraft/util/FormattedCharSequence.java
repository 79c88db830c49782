// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.util;

/** Styled text as it is laid out: it hands its characters, in order, to a sink. */
@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);
}
