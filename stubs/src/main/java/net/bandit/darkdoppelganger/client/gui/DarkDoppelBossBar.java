// Stand-in for Dark Doppelganger (not part of this project): only what this project calls or its mixins target.
package net.bandit.darkdoppelganger.client.gui;

import net.minecraft.world.BossEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;

public class DarkDoppelBossBar {
    public static final DarkDoppelBossBar INSTANCE = new DarkDoppelBossBar();
    private BossEvent lastRendered;

    /** Draws the doppelganger's own boss bar; nothing is drawn here, the bar last drawn is kept. */
    public void renderBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        lastRendered = event.getBossEvent();
    }

    public BossEvent getLastRendered() {
        return lastRendered;
    }
}
