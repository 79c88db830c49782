// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.network;

import java.util.OptionalInt;
import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Opening a menu: the server makes it and makes it the player's open menu, then tells the
 * client, which makes its copy (from the extra data, for a Forge menu type) and its screen.
 */
public class NetworkHooks {
    /** What the client is sent; a remote client keeps it as received. */
    public record OpenScreen(int containerId, MenuType<?> type, Component title, byte[] extraData, AbstractContainerMenu serverMenu) {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openMenu(player, provider, buf -> {
        });
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openMenu(player, provider, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        openMenu(player, provider, extraDataWriter);
    }

    /**
     * Entities reach the client through the host's own copying of the level's entities, so the
     * spawn packet carries nothing for the client to do.
     */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return listener -> {
        };
    }

    /**
     * Vanilla's openMenu (no extra data) and Forge's openScreen: an open menu is closed first; a
     * provider that makes no menu opens nothing.
     */
    public static OptionalInt openMenu(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().f_46443_) {
            return OptionalInt.empty();
        }
        if (player.f_36096_ != null) {
            player.m_6915_();
        }
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) {
            return OptionalInt.empty();
        }
        byte[] extraData = null;
        if (extraDataWriter != null) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            extraDataWriter.accept(buf);
            extraData = new byte[buf.readableBytes()];
            buf.readBytes(extraData);
        }
        OpenScreen message = new OpenScreen(id, menu.m_6772_(), provider.m_5446_(), extraData, menu);
        player.f_8906_.connection().toClient(() -> message, received -> () -> MenuScreens.open(received));
        player.f_36096_ = menu;
        return OptionalInt.of(id);
    }

    /** The server closed the player's menu: the client drops its copy and its screen. */
    public static void closeOnClient(ServerPlayer player, int containerId) {
        player.f_8906_.connection().toClient(() -> containerId, id -> () -> {
            LocalPlayer local = Minecraft.m_91087_().f_91074_;
            if (local != null && local.f_36096_ != null && local.f_36096_.f_38840_ == id) {
                local.f_36096_ = null;
                Minecraft.m_91087_().m_91152_(null);
            }
        });
    }
}
