// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;

/** An item's cooldown started (for that many ticks) or ended (0), which the client's player takes. */
public class ClientboundCooldownPacket implements Packet<ClientPacketListener> {
    private final Item item;
    private final int duration;

    public ClientboundCooldownPacket(Item item, int duration) {
        this.item = item;
        this.duration = duration;
    }

    @Override
    public void m_5797_(ClientPacketListener listener) {
        ItemCooldowns cooldowns = net.minecraft.client.Minecraft.m_91087_().f_91074_.m_36335_();
        if (duration == 0) {
            cooldowns.m_41527_(item);
        } else {
            cooldowns.m_41524_(item, duration);
        }
    }
}
