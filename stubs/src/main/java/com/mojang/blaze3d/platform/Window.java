// Stand-in for Mojang's blaze3d (not served here): only what this project calls.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** An 854x480 window at GUI scale 2; it knows which keys are held, as GLFW does. */
public class Window {
    private final Set<Integer> keysDown = new HashSet<>();

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }

    /** Window pixels per GUI pixel. */
    public double guiScale() {
        return 2.0;
    }

    /** A key of the keyboard is pressed (action 1, 2 for a repeat) or released (0). */
    public void keyAction(int key, int action) {
        if (action == 0) {
            keysDown.remove(key);
        } else {
            keysDown.add(key);
        }
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }
}
