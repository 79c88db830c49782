// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** The client's end of its connection. */
public class ClientPacketListener implements net.minecraft.network.protocol.game.ClientGamePacketListener {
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

    public ClientLevel level() {
        return Minecraft.m_91087_().f_91073_;
    }

    public void playSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch, x, y, z));
    }

    /** The server opens a written book held in that hand: Scholar shows it as a spread view in place of vanilla's book screen. */
    public void handleOpenBook(net.minecraft.world.InteractionHand hand) {
        net.minecraft.world.item.ItemStack stack = Minecraft.m_91087_().f_91074_.m_21120_(hand);
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42615_)) {
            Minecraft.m_91087_().m_91152_(new io.github.mortuusars.scholar.screen.SpreadBookViewScreen(
                    new io.github.mortuusars.scholar.screen.SpreadBookViewScreen.BookAccess(stack)));
        }
    }

    public Connection m_104910_() {
        return connection;
    }
}
