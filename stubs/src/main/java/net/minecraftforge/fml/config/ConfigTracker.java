// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/** Loads each mod's config files, and reloads one when its content changes, as Forge's file watcher does. */
public final class ConfigTracker {
    private static final Map<ModConfig, Path> LOADED = new LinkedHashMap<>();
    private static final Map<ModConfig, Long> STAMPS = new LinkedHashMap<>();

    private ConfigTracker() {}

    public static synchronized void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModContainer container : ModList.get().containers()) {
            for (ModConfig config : container.getConfigs()) {
                if (config.getType() != type) {
                    continue;
                }
                Path file = dir.resolve(config.getFileName());
                config.getSpec().load(file);
                LOADED.put(config, file);
                STAMPS.put(config, stamp(file));
                container.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
    }

    public static synchronized void unloadConfigs(ModConfig.Type type) {
        LOADED.keySet().removeIf(config -> {
            if (config.getType() != type) {
                return false;
            }
            config.getSpec().unload();
            STAMPS.remove(config);
            return true;
        });
    }

    /** Called each tick: a file edited since it was read is read again. */
    public static synchronized void checkForChanges() {
        for (Map.Entry<ModConfig, Path> entry : LOADED.entrySet()) {
            long now = stamp(entry.getValue());
            if (now != STAMPS.get(entry.getKey())) {
                entry.getKey().getSpec().load(entry.getValue());
                STAMPS.put(entry.getKey(), stamp(entry.getValue()));
                entry.getKey().getContainer().getEventBus().post(new ModConfigEvent.Reloading(entry.getKey()));
            }
        }
    }

    /**
     * Change is judged by a CRC32 of the file's bytes, or -1 when the file is missing. So saving
     * identical content causes no reload, unlike Forge's file watcher, which reacts to each
     * modification.
     */
    private static long stamp(Path file) {
        try {
            if (!Files.exists(file)) {
                return -1;
            }
            CRC32 crc = new CRC32();
            crc.update(Files.readAllBytes(file));
            return crc.getValue();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
