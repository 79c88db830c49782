/*
 * Carries the server's upgrade capability data to the client as one NBT compound and loads it into
 * the local player's capability. The handler runs on the client main thread. If no local player
 * exists yet, or it lacks the capability, the data is dropped.
 */
package org.lr.ji_yue.network.upgrade;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.upgrade.base.base.Upgrade;

public class SyncUpgradeDataPacket {
    private final CompoundTag data;

    public SyncUpgradeDataPacket(CompoundTag data) {
        this.data = data;
    }

    public static void encode(SyncUpgradeDataPacket msg, FriendlyByteBuf buffer) {
        buffer.m_130079_(msg.data);
    }

    public static SyncUpgradeDataPacket decode(FriendlyByteBuf buffer) {
        return new SyncUpgradeDataPacket(buffer.m_130260_());
    }

    public static void handle(SyncUpgradeDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 客户端执行
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // 更新本地数据缓存
                player.getCapability(Upgrade.UPGRADE_CAP).ifPresent(cap -> {
                    cap.deserializeNBT(msg.data);
                });
            }
        });
        // The packet is marked handled at once, while the queued update runs later on the main
        // thread.
        ctx.get().setPacketHandled(true);
    }
}
