// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Colour and flags; each unset property falls back to the parent's when applied. */
public final class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);
    private final TextColor color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean underlined;

    private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
    }

    /** The flags as set, null where unset (for the JSON form). */
    Boolean bold() {
        return bold;
    }

    Boolean italic() {
        return italic;
    }

    Boolean underlined() {
        return underlined;
    }

    public TextColor m_131135_() {
        return color;
    }

    public boolean m_131154_() {
        return bold == Boolean.TRUE;
    }

    public boolean m_131161_() {
        return italic == Boolean.TRUE;
    }

    public Style m_131148_(TextColor newColor) {
        return new Style(newColor, bold, italic, underlined);
    }

    public Style m_178520_(int rgb) {
        return m_131148_(TextColor.m_131266_(rgb));
    }

    public Style m_131140_(ChatFormatting format) {
        return m_131148_(format != null && format.m_126661_() ? TextColor.m_131266_(format.m_126665_()) : null);
    }

    public Style m_131136_(Boolean newBold) {
        return new Style(color, newBold, italic, underlined);
    }

    public Style m_131155_(Boolean newItalic) {
        return new Style(color, bold, newItalic, underlined);
    }

    public Style m_131162_(Boolean newUnderlined) {
        return new Style(color, bold, italic, newUnderlined);
    }

    public Style m_131157_(ChatFormatting format) {
        return switch (format) {
            case BOLD -> m_131136_(true);
            case ITALIC -> m_131155_(true);
            case UNDERLINE -> m_131162_(true);
            case RESET -> f_131099_;
            default -> format.m_126661_() ? m_131140_(format) : this;
        };
    }

    /** This style over the parent: what this one leaves unset comes from the parent. */
    public Style m_131146_(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
                underlined != null ? underlined : parent.underlined);
    }
}
