/*
 * Opens a WuChongGameScreen on the client, built from an int array carried in the packet. encode
 * and decode are a matched pair, so the array encode writes is the one decode reads back. handle
 * builds and shows the screen inside enqueueWork rather than directly on the network thread.
 */
package org.lr.ji_yue.network.game;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.game.WuChongGameScreen;

public class OpenWuChongGamePacket {
    private final int[] order;

    public OpenWuChongGamePacket(int[] order) {
        this.order = order;
    }

    public static void encode(OpenWuChongGamePacket packet, FriendlyByteBuf buf) {
        buf.m_130089_(packet.order);
    }

    public static OpenWuChongGamePacket decode(FriendlyByteBuf buf) {
        return new OpenWuChongGamePacket(buf.m_130100_());
    }

    public static void handle(OpenWuChongGamePacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91152_(new WuChongGameScreen(packet.order)));
        ctx.get().setPacketHandled(true);
    }
}
