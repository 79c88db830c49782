// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * A named key binding. It keeps whether its key is held and how many presses are not yet consumed;
 * m_7249_ (setDown) is how the key is pressed and released, as a player's key press would.
 */
public class KeyMapping {
    private final String name;
    private final String category;
    private final IKeyConflictContext context;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.context = context;
        this.key = new InputConstants.Key(type, keyCode);
    }

    public String m_90860_() {
        return name;
    }

    /** Binds it to another key, as the controls screen does. */
    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    /** Holds or releases the key; going down counts one press for consumeClick. */
    public void m_7249_(boolean down) {
        if (down && !isDown) {
            clickCount++;
        }
        isDown = down;
    }

    /** Held or not, counting no press: the key binding follows a key held when a screen closes. */
    public void hold(boolean down) {
        isDown = down;
    }

    /** Let go, with the presses not yet consumed dropped, as when a screen opens. */
    public void release() {
        clickCount = 0;
        isDown = false;
    }

    public boolean m_90857_() {
        return isDown && context.isActive();
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public InputConstants.Key key() {
        return key;
    }

    public boolean isActiveAndMatches(InputConstants.Key pressed) {
        return key.equals(pressed) && context.isActive();
    }

    /** The bound key's name: a printable key by its character, any other by its translation key. */
    public Component m_90863_() {
        int code = key.value();
        if (key.type() == InputConstants.Type.KEYSYM && code > 32 && code < 97) {
            return Component.m_237113_(String.valueOf((char) code));
        }
        String kind = key.type() == InputConstants.Type.MOUSE ? "mouse" : "keyboard";
        return Component.m_237115_("key." + kind + "." + code);
    }
}
