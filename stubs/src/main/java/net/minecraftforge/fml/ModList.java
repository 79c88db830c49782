// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Iterable<ModContainer> containers() {
        return mods.values();
    }

    /**
     * Forge's ModList has no add; ModLoader fills this one.
     */
    public void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }
}
