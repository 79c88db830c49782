// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.FormattedCharSink;

/**
 * Equality is identity here; Minecraft's components compare equal by contents, style and siblings.
 */
public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent m_237204_(ComponentContents contents) {
        return new MutableComponent(contents);
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    @Override
    public FormattedCharSequence m_7532_() {
        return sink -> visit(this, Style.f_131099_, sink, new int[1]);
    }

    /** Own text in the component's style over the parent's, then each sibling's, until the sink stops. */
    private static boolean visit(Component component, Style parent, FormattedCharSink sink, int[] position) {
        Style style = component.m_7383_().m_131146_(parent);
        String text = component.m_214077_().contentsText();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!sink.m_6411_(position[0]++, style, codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        for (Component sibling : component.m_7360_()) {
            boolean more = sibling instanceof MutableComponent ? visit(sibling, style, sink, position)
                    : sibling.m_7532_().m_13731_((index, s, codePoint) -> sink.m_6411_(position[0]++, s.m_131146_(style), codePoint));
            if (!more) {
                return false;
            }
        }
        return true;
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    public MutableComponent m_130938_(UnaryOperator<Style> styler) {
        return m_6270_(styler.apply(style));
    }

    public MutableComponent m_130948_(Style other) {
        return m_6270_(other.m_131146_(style));
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return m_6270_(style.m_131157_(format));
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }

    @Override
    public String toString() {
        // Gives the plain text; Minecraft's toString prints a debug form of the contents, with
        // style and siblings when set.
        return getString();
    }
}
