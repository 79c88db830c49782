// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.network.chat.Component;

/** The in-game overlay; nothing is drawn, it keeps the title and subtitle last sent and their timings, and the boss bars. */
public class Gui {
    private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    private Component title;
    private Component subtitle;
    private int fadeIn = 10;
    private int stay = 70;
    private int fadeOut = 20;

    public void setTitle(Component title) {
        this.title = title;
    }

    public void setSubtitle(Component subtitle) {
        this.subtitle = subtitle;
    }

    public void setTimes(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public BossHealthOverlay m_93090_() {
        return bossOverlay;
    }

    public Component title() {
        return title;
    }

    public Component subtitle() {
        return subtitle;
    }

    /** Fade-in, stay and fade-out ticks. */
    public int[] times() {
        return new int[]{fadeIn, stay, fadeOut};
    }
}
