// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** The client's end of its connection. */
public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public static ClientPacketListener current() {
        return Minecraft.m_91087_().m_91403_();
    }

    /** A vanilla packet for the server, handled by the server's end of this connection. */
    @SuppressWarnings("unchecked")
    public void m_104955_(Packet<?> packet) {
        connection.toServer(() -> ((Packet<ServerGamePacketListenerImpl>) packet).m_5797_(connection.player.f_8906_));
    }

    public Connection m_104910_() {
        return connection;
    }
}
