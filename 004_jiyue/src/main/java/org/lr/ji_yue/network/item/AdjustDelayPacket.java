/*
 * Lets a client ask the server to change the delay of a DelayedRedstoneBlockEntity at a given
 * position. The position is written and read before the tick count. On the server, handle checks
 * in order that a sender exists, that m_20275_ to the block's coordinates is at most 64.0, and
 * that the position passes m_46749_. It then checks that the block entity has the right type and
 * that ACTIVE is false, and only after all that calls setDelayTicks.
 */
package org.lr.ji_yue.network.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlock;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlockEntity;

public class AdjustDelayPacket {
    private final BlockPos pos;
    private final int newDelayTicks;

    public AdjustDelayPacket(BlockPos pos, int newDelayTicks) {
        this.pos = pos;
        this.newDelayTicks = newDelayTicks;
    }

    public static void encode(AdjustDelayPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeInt(msg.newDelayTicks);
    }

    public static AdjustDelayPacket decode(FriendlyByteBuf buf) {
        return new AdjustDelayPacket(buf.m_130135_(), buf.readInt());
    }

    public static void handle(AdjustDelayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Any value above 64.0 drops the request without a reply. Exactly 64.0 still passes.
            if (player.m_20275_(msg.pos.m_123341_(), msg.pos.m_123342_(), msg.pos.m_123343_()) > 64.0) {
                return;
            }

            Level level = player.m_9236_();
            if (!level.m_46749_(msg.pos)) return;

            BlockEntity blockEntity = level.m_7702_(msg.pos);
            if (!(blockEntity instanceof DelayedRedstoneBlockEntity be)) return;

            // ✅ 锁机制：activated 状态禁止修改延迟
            BlockState state = level.m_8055_(msg.pos);
            // The delay can only change while ACTIVE is false; requests sent while the block is
            // active are discarded, not queued.
            if (state.m_61143_(DelayedRedstoneBlock.ACTIVE)) {
                return;
            }

            // ✅ 更新延迟设置
            be.setDelayTicks(msg.newDelayTicks);
        });
        ctx.get().setPacketHandled(true);
    }
}
