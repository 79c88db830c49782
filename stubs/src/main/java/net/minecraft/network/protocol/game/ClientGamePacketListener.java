// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

/** The client's side of the game connection, which vanilla's clientbound packets are handled by. */
public interface ClientGamePacketListener {
}
