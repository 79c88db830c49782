/*
 * Client-to-server message that records, on the compass in the given hand, which page of its
 * waypoint list was last shown, so the value lives on the item stack. The handler runs on the
 * server thread and only checks that the held item is a WaypointCompass before passing the page
 * number to setLastPage.
 */
package org.lr.ji_yue.network.compass;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.item.compass.WaypointCompass;

public class SaveWaypointPagePacket {
    private final InteractionHand hand;
    private final int page;

    public SaveWaypointPagePacket(InteractionHand hand, int page) {
        this.hand = hand;
        this.page = page;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(hand);
        // The hand is written first, then the page, matching the read order in decode.
        buf.writeInt(page);
    }

    public static SaveWaypointPagePacket decode(FriendlyByteBuf buf) {
        return new SaveWaypointPagePacket(buf.m_130066_(InteractionHand.class), buf.readInt());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_41720_() instanceof WaypointCompass) {
                WaypointCompass.setLastPage(stack, page);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
