/*
 * Server-to-client message that sets or clears the pathfinding target shown on the client. A null
 * target is encoded as a single false flag and decodes back to a packet with both fields null.
 * Otherwise, the position and the dimension id text follow the flag. On the client thread, a
 * present target goes to PathfindingClient.setTarget and null becomes a clear.
 */
package org.lr.ji_yue.network.compass;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.PathfindingClient;

public class SyncPathTargetPacket {
    private final BlockPos target;
    private final ResourceKey<Level> dimension;

    public SyncPathTargetPacket(BlockPos target, ResourceKey<Level> dimension) {
        this.target = target;
        this.dimension = dimension;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(target != null);
        if (target != null) {
            buf.m_130064_(target);
            // The dimension is sent as its id text and parsed back in decode. Whenever target is
            // non-null, dimension must be non-null too, because it is dereferenced here.
            buf.m_130070_(dimension.m_135782_().toString());
        }
    }

    public static SyncPathTargetPacket decode(FriendlyByteBuf buf) {
        boolean hasTarget = buf.readBoolean();
        if (hasTarget) {
            BlockPos pos = buf.m_130135_();
            // The key is rebuilt under the dimension registry from the parsed id, the same way
            // AddWaypointPacket restores dimensions.
            ResourceKey<Level> dim = ResourceKey.m_135785_(
                    ResourceKey.m_135788_(ResourceLocation.parse("minecraft:dimension")),
                    ResourceLocation.parse(buf.m_130277_())
            );
            return new SyncPathTargetPacket(pos, dim);
        }
        return new SyncPathTargetPacket(null, null);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // 如果 target 存在则设置，如果不存在(null)则清除
            if (target != null) {
                PathfindingClient.setTarget(target, dimension);
            } else {
                PathfindingClient.clearTarget();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
