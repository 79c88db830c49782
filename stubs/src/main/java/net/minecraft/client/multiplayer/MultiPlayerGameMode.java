// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.multiplayer;

/** The client's side of the player's block breaking. */
public class MultiPlayerGameMode {
    private boolean isDestroying;

    public boolean m_105296_() {
        return isDestroying;
    }

    public void m_105276_() {
        isDestroying = false;
    }
}
