// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol;

/** A vanilla packet; the receiving side's listener handles it. */
public interface Packet<T> {
    void m_5797_(T listener);
}
