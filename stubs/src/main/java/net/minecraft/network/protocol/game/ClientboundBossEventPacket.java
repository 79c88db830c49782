// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.BossEvent;

/** A boss bar the client's boss overlay adds, renames or removes. */
public class ClientboundBossEventPacket implements Packet<ClientGamePacketListener> {
    /**
     * Only three operations exist here; Minecraft's packet also updates progress, style and flags,
     * and its add operation carries all of those.
     */
    public enum Operation { ADD, UPDATE_NAME, REMOVE }

    private final Operation operation;
    private final UUID id;
    private final Component name;

    private ClientboundBossEventPacket(Operation operation, UUID id, Component name) {
        this.operation = operation;
        this.id = id;
        this.name = name;
    }

    public static ClientboundBossEventPacket createAddPacket(BossEvent event) {
        return new ClientboundBossEventPacket(Operation.ADD, event.m_18860_(), event.m_18861_());
    }

    public static ClientboundBossEventPacket createUpdateNamePacket(BossEvent event) {
        return new ClientboundBossEventPacket(Operation.UPDATE_NAME, event.m_18860_(), event.m_18861_());
    }

    public static ClientboundBossEventPacket createRemovePacket(UUID id) {
        return new ClientboundBossEventPacket(Operation.REMOVE, id, null);
    }

    public Operation operation() {
        return operation;
    }

    public UUID id() {
        return id;
    }

    public Component name() {
        return name;
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        Minecraft.m_91087_().f_91065_.m_93090_().m_93711_(this);
    }
}
