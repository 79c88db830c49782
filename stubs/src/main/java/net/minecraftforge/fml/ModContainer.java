// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.IModBusEvent;

/** One loaded mod: its id, its own event bus, its instance and its configs. */
public class ModContainer {
    private final String modId;
    private final String className;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private Object mod;

    public ModContainer(String modId, String className) {
        this.modId = modId;
        this.className = className;
        this.eventBus = new EventBus("mod " + modId, IModBusEvent.class, false);
    }

    public String getModId() {
        return modId;
    }

    public String getClassName() {
        return className;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public Object getMod() {
        return mod;
    }

    public void setMod(Object mod) {
        this.mod = mod;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public void addConfig(ModConfig config) {
        configs.add(config);
    }
}
