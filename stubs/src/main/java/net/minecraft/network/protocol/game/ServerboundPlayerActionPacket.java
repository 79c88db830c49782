// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** A player's action on a block (breaking) sent to the server. */
public class ServerboundPlayerActionPacket implements Packet<ServerGamePacketListenerImpl> {
    public ServerboundPlayerActionPacket(Action action, BlockPos pos, Direction direction) {
    }

    /** The server keeps no block-breaking progress for a player here, so aborting it changes nothing. */
    @Override
    public void m_5797_(ServerGamePacketListenerImpl listener) {
    }

    public enum Action {
        ABORT_DESTROY_BLOCK
    }
}
