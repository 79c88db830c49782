/*
 * Client-to-server request that moves the player to a waypoint stored on the compass in the given
 * hand, possibly in another dimension. The handler first validates the sender, held item, index,
 * server and target level, in that order. Players for whom UpgradeUtil.isSpecial or isEND is true
 * teleport for free. Everyone else must carry a shuo_di item, and one is consumed per jump. Failed
 * checks end the request with no message, except a missing shuo_di, which sends a red chat notice.
 */
package org.lr.ji_yue.network.compass;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.item.compass.WaypointCompass;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

public class TeleportToWaypointPacket {
    private final InteractionHand hand;
    private final int index;

    public TeleportToWaypointPacket(InteractionHand hand, int index) {
        this.hand = hand;
        this.index = index;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        buf.writeInt(index);
    }

    public static TeleportToWaypointPacket decode(FriendlyByteBuf buf) {
        return new TeleportToWaypointPacket(buf.m_130066_(InteractionHand.class), buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(hand);
            if (!(stack.m_41720_() instanceof WaypointCompass)) return;

            List<WaypointCompass.Waypoint> waypoints = WaypointCompass.getWaypoints(stack);
            // An index from the client outside 0..size-1 ends the request with no feedback.
            if (index < 0 || index >= waypoints.size()) return;

            WaypointCompass.Waypoint wp = waypoints.get(index);
            ResourceKey<Level> targetDim = wp.dimension;
            BlockPos targetPos = wp.pos;

            MinecraftServer server = player.m_20194_();
            if (server == null) return;

            // The level is looked up from the waypoint's stored dimension key, so a waypoint saved
            // in another dimension sends the player there.
            ServerLevel level = server.m_129880_(targetDim);
            if (level == null) return; // 维度未加载

            // 满足条件的玩家可免费传送
            boolean isPrivileged = UpgradeUtil.isSpecial(player) || UpgradeUtil.isEND(player);

            if (isPrivileged) {
                // 跨维度传送
                player.m_8999_(level, targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                return;
            }

            // 查找并消耗 shuo_di
            int slot = -1;
            // Slots are scanned from index 0 upward, and the loop stops at the first shuo_di
            // stack, so only that one stack is reduced even if several exist.
            for(int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack invStack = player.m_150109_().m_8020_(i);
                if(invStack.m_150930_(Main.shuo_di.get())) {
                    slot = i;
                    break;
                }
            }

            if(slot == -1) {
                player.m_213846_(Component.m_237113_("§c每次缩地需要消耗一张缩地符！"));
                return;
            }

            // One item is removed from the found stack before the move; if the player has none,
            // the earlier return means this line is never reached.
            player.m_150109_().m_8020_(slot).m_41774_(1);
            player.m_8999_(level, targetPos.m_123341_() + 0.5, targetPos.m_123342_(), targetPos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());

        });
        ctx.get().setPacketHandled(true);
    }
}
