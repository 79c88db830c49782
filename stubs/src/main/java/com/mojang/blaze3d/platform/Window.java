// Stand-in for Mojang's blaze3d (not served here): only what this project calls.
package com.mojang.blaze3d.platform;

/** An 854x480 window at GUI scale 2. */
public class Window {
    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
