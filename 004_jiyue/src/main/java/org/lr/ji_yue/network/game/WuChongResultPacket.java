/*
 * Reports the result of a WuChong game to the client as one boolean. On the client, handle posts a
 * red chat message for either outcome. When the open screen is a WuChongGameScreen, it also calls
 * m_7379_ on that screen. The two branches differ only in the message text.
 */
package org.lr.ji_yue.network.game;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.game.WuChongGameScreen;

public class WuChongResultPacket {
    private final boolean success;

    public WuChongResultPacket(boolean success) {
        this.success = success;
    }

    public static void encode(WuChongResultPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.success);
    }

    public static WuChongResultPacket decode(FriendlyByteBuf buf) {
        return new WuChongResultPacket(buf.readBoolean());
    }

    public static void handle(WuChongResultPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // If f_91074_ is null, no message is shown and any open game screen is left as it is.
            if (mc.f_91074_ == null) return;
            if (!packet.success) {
                mc.f_91074_.m_5661_(Component.m_237113_("破解失败！").m_130940_(ChatFormatting.RED), false);
                // The instanceof check leaves any other screen alone, so only a WuChongGameScreen
                // is closed.
                if (mc.f_91080_ instanceof WuChongGameScreen) {
                    mc.f_91080_.m_7379_();
                }

            } else {
                mc.f_91074_.m_5661_(Component.m_237113_("已解开谜题").m_130940_(ChatFormatting.RED), false);
                if (mc.f_91080_ instanceof WuChongGameScreen) {
                    mc.f_91080_.m_7379_();
                }
            }

        });
        ctx.get().setPacketHandled(true);
    }
}
