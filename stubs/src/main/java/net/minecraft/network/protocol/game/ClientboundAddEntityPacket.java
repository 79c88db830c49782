// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** A new entity for the client: the client makes its own copy of it, unless it has one already. */
public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;

    public ClientboundAddEntityPacket(Entity entity) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.type = entity.m_6095_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.yRot = entity.m_146908_();
        this.xRot = entity.m_146909_();
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null || level.m_6815_(id) != null) {
            return;
        }
        Entity copy = type.m_20615_(level);
        if (copy != null) {
            copy.m_20234_(id);
            copy.m_20084_(uuid);
            copy.m_7678_(x, y, z, yRot, xRot);
            level.m_7967_(copy);
        }
    }
}
