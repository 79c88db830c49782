/*
 * Sends a task display text from the server to clients, tagged with the UUID of the player it
 * belongs to. toBytes writes the UUID and then the text, and the buffer constructor reads them in
 * that order.
 */
package org.lr.ji_yue.network.task;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.spe.task.ClientTaskDisplayManager;

/**
 * 任务显示文本同步包：服务器发送到客户端
 */
public class TaskDisplaySyncPacket {

    private final UUID playerUUID;
    private final String text;

    public TaskDisplaySyncPacket(UUID playerUUID, String text) {
        this.playerUUID = playerUUID;
        this.text = text;
    }

    public TaskDisplaySyncPacket(FriendlyByteBuf buf) {
        this.playerUUID = buf.m_130259_();
        this.text = buf.m_130136_(32767);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(this.playerUUID);
        buf.m_130070_(this.text);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The text is applied only when a local player exists and its UUID matches, so packets
            // meant for other players change nothing.
            if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(this.playerUUID)) {
                ClientTaskDisplayManager.INSTANCE.setDisplayText(this.text);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
