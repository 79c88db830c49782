/*
 * On the server, five integer settings are applied to the SpawnerBlockEntity at the sent position.
 * The fields go over the wire in a fixed order: position, then playerRange, spawnCount,
 * nearbyEntityLimit, spawnInterval and spawnRange. For that reason, encode, decode and the
 * constructor must be changed together. Before anything is set, the player must pass m_7500_ and
 * m_20275_ to the position must be at most 64.0. After the setters run, m_7260_ is called to push
 * the change out.
 */
package org.lr.ji_yue.network.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.block.spawner.SpawnerBlockEntity;

/**
 * 刷怪笼配置更新数据包
 * 用于将客户端GUI修改的配置发送到服务器
 */
public class ConfigUpdatePacket {
    /**
     * All five int fields arrive exactly as the client wrote them, and this class checks none of
     * them against a range.
     */
    private final BlockPos pos;
    private final int playerRange;
    private final int spawnCount;
    private final int nearbyEntityLimit;
    private final int spawnInterval;
    private final int spawnRange;

    public ConfigUpdatePacket(BlockPos pos, int playerRange, int spawnCount, 
                              int nearbyEntityLimit, int spawnInterval, int spawnRange) {
        this.pos = pos;
        this.playerRange = playerRange;
        this.spawnCount = spawnCount;
        this.nearbyEntityLimit = nearbyEntityLimit;
        this.spawnInterval = spawnInterval;
        this.spawnRange = spawnRange;
    }

    public static void encode(ConfigUpdatePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeInt(msg.playerRange);
        buf.writeInt(msg.spawnCount);
        buf.writeInt(msg.nearbyEntityLimit);
        buf.writeInt(msg.spawnInterval);
        buf.writeInt(msg.spawnRange);
    }

    public static ConfigUpdatePacket decode(FriendlyByteBuf buf) {
        // The reads follow the constructor's parameter order and the writeInt order in encode.
        // Swapping two of them would silently put, say, spawnCount into playerRange.
        return new ConfigUpdatePacket(
            buf.m_130135_(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt(),
            buf.readInt()
        );
    }

    public static void handle(ConfigUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // 检查权限
            if (!player.m_7500_()) {
                return; // 需要创造模式权限
            }

            // 检查距离
            if (player.m_20275_(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_()) > 64.0) {
                return; // 距离太远
            }

            Level level = player.m_9236_();
            BlockEntity blockEntity = level.m_7702_(msg.pos);
            
            // If the block entity at pos is missing or has another type, nothing is changed and
            // nothing is sent back.
            if (blockEntity instanceof SpawnerBlockEntity be) {
                // 更新配置
                be.setPlayerRange(msg.playerRange);
                be.setSpawnCount(msg.spawnCount);
                be.setNearbyEntityLimit(msg.nearbyEntityLimit);
                be.setSpawnInterval(msg.spawnInterval);
                be.setSpawnRange(msg.spawnRange);
                
                // 同步方块实体数据
                level.m_7260_(msg.pos, be.m_58900_(), be.m_58900_(), 3);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
