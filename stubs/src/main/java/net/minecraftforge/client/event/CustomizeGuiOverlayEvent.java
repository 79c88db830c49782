// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.client.event;

import net.minecraft.world.BossEvent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    /** Before one boss bar is drawn; cancelling skips it. */
    @Cancelable
    public static class BossEventProgress extends CustomizeGuiOverlayEvent {
        private final BossEvent bossEvent;

        public BossEventProgress(BossEvent bossEvent) {
            this.bossEvent = bossEvent;
        }

        public BossEvent getBossEvent() {
            return bossEvent;
        }
    }
}
