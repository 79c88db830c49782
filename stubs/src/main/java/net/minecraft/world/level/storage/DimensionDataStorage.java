// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data by name, read from and written to data/<name>.dat in the world folder. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> loader, String name) {
        SavedData data = cache.get(name);
        // A missing file is not remembered, so each call checks again; Minecraft caches the miss.
        if (data == null) {
            File file = new File(dataFolder, name + ".dat");
            if (file.exists()) {
                try {
                    data = loader.apply(NbtIo.m_128937_(file).m_128469_("data"));
                } catch (IOException e) {
                    // A read failure throws here; Minecraft logs it and treats the data as absent.
                    throw new UncheckedIOException(e);
                }
                cache.put(name, data);
            }
        }
        return (T) data;
    }

    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T data = m_164858_(loader, name);
        if (data == null) {
            data = factory.get();
            m_164855_(name, data);
        }
        return data;
    }

    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }

    public void m_78151_() {
        cache.forEach((name, data) -> data.m_77757_(new File(dataFolder, name + ".dat")));
    }
}
