// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();

    String m_7916_();

    /** Writes the payload only; the type id and name are written by the container. */
    void write(DataOutput out) throws IOException;
}
