// Stand-in for Dark Doppelganger (not part of this project): only what this project calls or its mixins target.
package net.bandit.darkdoppelganger.client.gui;

import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;

public class DarkDoppelBossBar {
    public static final DarkDoppelBossBar INSTANCE = new DarkDoppelBossBar();

    /** Draws the doppelganger's own boss bar; nothing is drawn here. */
    public void renderBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
    }
}
