// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.chat;

import java.util.List;

/** Chat text: literal or translatable content, a style and sibling components. */
public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    Style m_7383_();

    List<Component> m_7360_();

    /** This component's own text, siblings left out. */
    String contentsText();

    default String getString() {
        StringBuilder out = new StringBuilder(contentsText());
        for (Component sibling : m_7360_()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    default MutableComponent m_6881_() {
        MutableComponent copy = ((MutableComponent) this).plainCopy();
        copy.m_6270_(m_7383_());
        for (Component sibling : m_7360_()) {
            copy.m_7220_(sibling.m_6881_());
        }
        return copy;
    }
}
