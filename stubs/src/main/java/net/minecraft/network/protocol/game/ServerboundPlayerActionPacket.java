// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** A player's action on a block (breaking) sent to the server, whose player takes it. */
public class ServerboundPlayerActionPacket implements Packet<ServerGamePacketListenerImpl> {
    private final Action action;
    private final BlockPos pos;

    public ServerboundPlayerActionPacket(Action action, BlockPos pos, Direction direction) {
        this.action = action;
        this.pos = pos;
    }

    @Override
    public void m_5797_(ServerGamePacketListenerImpl listener) {
        listener.f_9743_.handleBlockBreakAction(pos, action);
    }

    public enum Action {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK
    }
}
