/*
 * Client-to-server request that adds a waypoint to the WaypointCompass held in a given hand. The
 * client supplies the hand, position, dimension and name. encode and decode carry these values in
 * one fixed order. handle runs the work on the server thread, checks that the stack in that hand
 * is a WaypointCompass, and stores the waypoint on it. A blank name is replaced with a numbered
 * default.
 */
package org.lr.ji_yue.network.compass;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.WaypointCompass;

public class AddWaypointPacket {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final ResourceKey<Level> dimension;
    private final String name;

    public AddWaypointPacket(InteractionHand hand, BlockPos pos, ResourceKey<Level> dimension, String name) {
        this.hand = hand;
        this.pos = pos;
        this.dimension = dimension;
        this.name = name;
    }

    /**
     * The write order here must match the read order in decode exactly, or every field after the
     * first mismatch is misread.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        buf.m_130064_(pos);
        buf.m_130085_(dimension.m_135782_());
        buf.m_130072_(name, 50); // 限制最大长度为50
    }

    public static AddWaypointPacket decode(FriendlyByteBuf buf) {
        InteractionHand hand = buf.m_130066_(InteractionHand.class);
        BlockPos pos = buf.m_130135_();
        // The dimension travels as a bare id and is rebuilt here as a key under the dimension
        // registry.
        ResourceKey<Level> dim = ResourceKey.m_135785_(ResourceKey.m_135788_(ResourceLocation.parse("minecraft:dimension")), buf.m_130281_());
        String name = buf.m_130136_(50);
        return new AddWaypointPacket(hand, pos, dim, name);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof WaypointCompass) {
                // If the name is blank after trimming, it becomes the default label numbered from
                // the current count; for example, a compass that already holds 3 waypoints gets
                // number 4. Otherwise the trimmed name is stored.
                String finalName = name.trim().isEmpty() ? "未命名坐标 " + (WaypointCompass.getWaypoints(stack).size() + 1) : name.trim();
                WaypointCompass.addWaypoint(stack, pos, dimension, finalName);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
