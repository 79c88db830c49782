// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.IModBusEvent;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new EventBus("forge", IModBusEvent.class, true);
}
