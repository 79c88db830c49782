// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

/** A boss bar kept on the server and shown to the players added to it; its changes are sent to them. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    @Override
    public void m_6456_(Component name) {
        super.m_6456_(name);
        players.forEach(player -> player.f_8906_.m_9829_(ClientboundBossEventPacket.createUpdateNamePacket(this)));
    }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) {
            player.f_8906_.m_9829_(ClientboundBossEventPacket.createAddPacket(this));
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) {
            player.f_8906_.m_9829_(ClientboundBossEventPacket.createRemovePacket(m_18860_()));
        }
    }
}
