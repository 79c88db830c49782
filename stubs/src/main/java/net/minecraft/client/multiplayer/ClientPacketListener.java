// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;

/** The client's end of its connection. */
public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public static ClientPacketListener current() {
        return Minecraft.m_91087_().m_91403_();
    }

    public Connection m_104910_() {
        return connection;
    }
}
