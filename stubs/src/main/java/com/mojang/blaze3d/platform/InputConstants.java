// Stand-in for Mojang's blaze3d (not served here): only what this project calls.
package com.mojang.blaze3d.platform;

import java.util.Objects;

/** Key codes: a key is a type (keyboard key, scan code, mouse button) and a number. */
public class InputConstants {
    public static final int PRESS = 1;

    /** The key for a keyboard key code, or for its scan code where the key code is unknown (-1). */
    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? new Key(Type.SCANCODE, scanCode) : new Key(Type.KEYSYM, keyCode);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }

    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type type() {
            return type;
        }

        public int value() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key key && key.type == type && key.value == value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }
    }
}
