// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** An entity's motion, which the client's copy of it takes. */
public class ClientboundSetEntityMotionPacket implements Packet<ClientPacketListener> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        this.id = entity.m_19879_();
        this.motion = entity.m_20184_();
    }

    @Override
    public void m_5797_(ClientPacketListener listener) {
        Entity entity = listener.level().m_6815_(id);
        if (entity != null) {
            entity.m_20256_(motion);
        }
    }
}
