// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ServerboundEditBookPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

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

    /** A book in a hotbar slot or the offhand takes the sent pages, at most 100 of them. */
    public void m_7191_(ServerboundEditBookPacket packet) {
        int slot = packet.slot();
        if (slot >= 0 && slot < 9 || slot == 40) {
            ItemStack book = f_9743_.m_150109_().m_8020_(slot);
            if (!book.m_41619_()) {
                ListTag pages = new ListTag();
                packet.pages().stream().limit(100L).forEach(page -> pages.add(StringTag.m_129297_(page)));
                book.m_41784_().m_128365_("pages", pages);
            }
        }
    }

    /** Vanilla packets go to the client's packet listener. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        connection.toClient(() -> packet, p -> () -> ((Packet<ClientPacketListener>) p).m_5797_(ClientPacketListener.current()));
    }
}
