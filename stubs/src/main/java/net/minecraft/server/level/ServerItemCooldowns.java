// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.level;

import net.minecraft.network.protocol.game.ClientboundCooldownPacket;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;

/** A server player's cooldowns: each start and end is sent to its client. */
public class ServerItemCooldowns extends ItemCooldowns {
    private final ServerPlayer player;

    public ServerItemCooldowns(ServerPlayer player) {
        this.player = player;
    }

    @Override
    protected void m_6899_(Item item, int ticks) {
        super.m_6899_(item, ticks);
        player.f_8906_.m_9829_(new ClientboundCooldownPacket(item, ticks));
    }

    @Override
    protected void m_7432_(Item item) {
        super.m_7432_(item);
        player.f_8906_.m_9829_(new ClientboundCooldownPacket(item, 0));
    }
}
