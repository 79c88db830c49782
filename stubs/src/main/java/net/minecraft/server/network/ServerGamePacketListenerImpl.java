// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** The server's end of a player's connection. */
public class ServerGamePacketListenerImpl {
    private final Connection connection;
    public ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.f_9743_ = player;
        connection.player = player;
    }

    public Connection connection() {
        return connection;
    }

    /** Vanilla packets go to the client's packet listener. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        connection.toClient(() -> packet, p -> () -> ((Packet<ClientPacketListener>) p).m_5797_(ClientPacketListener.current()));
    }
}
