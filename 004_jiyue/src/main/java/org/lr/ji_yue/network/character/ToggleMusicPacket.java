/*
 * Toggles a per-player switch for character skill voice lines on the server. The packet carries no
 * data, and sendToServer is the client entry point. The flag is stored as ji_yue:music_enabled
 * inside the PlayerPersisted compound of the player's persistent data. Each request inverts the
 * stored value and tells the player the new state.
 */
package org.lr.ji_yue.network.character;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.network.NetworkHandler;

public class ToggleMusicPacket {

    public ToggleMusicPacket() {}
    public ToggleMusicPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static ToggleMusicPacket decode(FriendlyByteBuf buf) {
        return new ToggleMusicPacket(buf);
    }

    public static void handle(ToggleMusicPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                CompoundTag playerData = player.getPersistentData();
                // The compound is written back under the same key below, so the toggle is stored
                // even if this compound is not already attached to playerData.
                CompoundTag persistentData = playerData.m_128469_("PlayerPersisted");

                boolean currentState = persistentData.m_128471_("ji_yue:music_enabled");
                // Example: a stored false becomes true and the green enabled message is shown; a
                // stored true becomes false and the red disabled message is shown.
                persistentData.m_128379_("ji_yue:music_enabled", !currentState);

                playerData.m_128365_("PlayerPersisted", persistentData);

                String message = !currentState ? "§a角色技能配音已开启" : "§c角色技能配音已关闭";
                player.m_5661_(Component.m_237113_(message), true);
                player.m_6210_();
            }
        });
        context.setPacketHandled(true);
    }

    public static void sendToServer() {
        NetworkHandler.INSTANCE.sendToServer(new ToggleMusicPacket());
    }
}
