// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Reads the file, corrects what the spec rejects, and writes it back when something changed. */
    void load(Path file);

    void unload();
}
