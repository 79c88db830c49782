/*
 * Asks the server to open the inlay menu for the weapon in one inventory slot of the sending
 * player. The slot index is written with m_130130_ and read back with m_130242_. On the server,
 * handle checks the index and the stack, then opens an InlayMenu through NetworkHooks.openScreen.
 */
package org.lr.ji_yue.network.inlay;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lr.ji_yue.inlay.inlay.base.InlayMenu;

public class OpenInlayScreenPacket {
    private final int slotIndex;

    public OpenInlayScreenPacket(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public static void encode(OpenInlayScreenPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slotIndex);
    }

    public static OpenInlayScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenInlayScreenPacket(buf.m_130242_());
    }

    public static void handle(OpenInlayScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // The index comes from the client, so it is checked before the lookup. With a bound of
            // 10, indices 0 to 9 pass, while -1 or 10 drop the request silently.
            if (msg.slotIndex < 0 || msg.slotIndex >= player.m_150109_().m_6643_()) return;

            ItemStack weapon = player.m_150109_().m_8020_(msg.slotIndex);
            // An empty slot or an item InlayHelper does not accept ends the request with no reply
            // to the client.
            if (weapon.m_41619_() || !InlayHelper.isInlayableWeapon(weapon)) return;

            // The menu factory receives the stack read from the slot, the stack's m_41786_ becomes
            // the title, and the extra data written to the buffer repeats the slot index.
            NetworkHooks.openScreen(player,
                    new SimpleMenuProvider((id, inv, p) -> new InlayMenu(id, inv, weapon), weapon.m_41786_()),
                    (Consumer<FriendlyByteBuf>) buf -> buf.m_130130_(msg.slotIndex)
            );
        });
        ctx.get().setPacketHandled(true);
    }
}
