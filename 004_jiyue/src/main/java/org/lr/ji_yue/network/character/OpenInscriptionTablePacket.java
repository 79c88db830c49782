/*
 * Lets a client ask the server for an inscription table screen. The packet carries no data, so
 * encode writes nothing and decode builds a fresh instance. On the server, the sender gets a
 * SimpleMenuProvider via m_5893_. Its factory creates an InscriptionTableMenu tied to a
 * ContainerLevelAccess made from the sender's m_9236_() and m_20183_(), and its title comes from a
 * translation key.
 */
package org.lr.ji_yue.network.character;

import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraftforge.network.NetworkEvent;

public class OpenInscriptionTablePacket {

    public static void encode(OpenInscriptionTablePacket msg, FriendlyByteBuf buf) {}

    public static OpenInscriptionTablePacket decode(FriendlyByteBuf buf) {
        return new OpenInscriptionTablePacket();
    }

    public static void handle(OpenInscriptionTablePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work is queued so the menu is built on the server thread. The packet is marked
        // handled straight away, even when there is no sender.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                openInscriptionTable(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    private static void openInscriptionTable(ServerPlayer player) {
        player.m_5893_(new SimpleMenuProvider(
                (windowId, inv, p) -> new InscriptionTableMenu(
                        windowId, inv,
                        ContainerLevelAccess.m_39289_(player.m_9236_(), player.m_20183_())
                ),
                Component.m_237115_("block.irons_spellbooks.inscription_table")
        ));
    }
}
