/*
 * Carries a charge stage and start time from server to client, where they drive
 * ClientChargeHandler on the queued thread. Stage 0 resets the client charge state and stage 1
 * starts it at startTime. Any other stage is decoded but changes nothing.
 */
package org.lr.ji_yue.network.character.charge;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.character.xm.ClientChargeHandler;

public class ChargeSyncPacket {
    private final int stage;
    private final long startTime;

    public ChargeSyncPacket(int stage, long startTime) {
        this.stage = stage;
        this.startTime = startTime;
    }

    public static void encode(ChargeSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.stage);
        // Write order must match decode, which reads the int first and then the long.
        buf.writeLong(msg.startTime);
    }

    public static ChargeSyncPacket decode(FriendlyByteBuf buf) {
        return new ChargeSyncPacket(buf.readInt(), buf.readLong());
    }

    public static void handle(ChargeSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (msg.stage == 0) {
                ClientChargeHandler.reset();
            } else if (msg.stage == 1) {
                ClientChargeHandler.start(msg.startTime);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
