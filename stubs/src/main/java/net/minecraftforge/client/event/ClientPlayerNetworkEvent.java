// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client's player leaves the world it was connected to. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
