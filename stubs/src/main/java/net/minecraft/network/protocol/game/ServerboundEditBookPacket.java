// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** The pages of the book in a slot, and its title when it is signed. */
public record ServerboundEditBookPacket(int slot, List<String> pages, Optional<String> title) implements Packet<ServerGamePacketListenerImpl> {
    @Override
    public void m_5797_(ServerGamePacketListenerImpl listener) {
        listener.m_7191_(this);
    }
}
