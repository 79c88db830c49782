// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.packs.resources;

/** Reloaded with the server's data: here prepared and applied at once, on the server thread. */
public interface PreparableReloadListener {
    void reloadNow(ResourceManager manager);
}
