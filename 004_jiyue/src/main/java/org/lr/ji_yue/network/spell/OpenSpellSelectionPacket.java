/*
 * Carries the spell IDs the server drew for a player to the client and opens the choice screen
 * there. The server builds it from spell objects and writes a count followed by each ID. The
 * buffer constructor reads them back in that same order. On the client main thread, handle
 * resolves the IDs through the spell registry and shows SpellChoiceScreen only when exactly three
 * known spells remain.
 */
package org.lr.ji_yue.network.spell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.upgrade.spell.SpellChoiceScreen;

/**
 * 客户端：打开法术选择界面
 */
public class OpenSpellSelectionPacket {
    private final List<String> spellIds;

    public OpenSpellSelectionPacket(List<AbstractSpell> spells) {
        this.spellIds = spells.stream().map(AbstractSpell::getSpellId).toList();
    }

    public OpenSpellSelectionPacket(FriendlyByteBuf buf) {
        // The count comes first so the loop knows how many IDs follow; a count of zero gives an
        // empty list and no screen.
        int size = buf.readInt();
        this.spellIds = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            spellIds.add(buf.m_130277_());
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(spellIds.size());
        for (String id : spellIds) {
            buf.m_130070_(id);
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            // 将法术ID还原为法术，跳过未知法术
            List<AbstractSpell> spells = spellIds.stream()
                    .map(SpellRegistry::getSpell)
                    .filter(spell -> spell != SpellRegistry.none())
                    .toList();

            // 只有正好三个法术时才打开界面
            if (spells.size() == 3) {
                Minecraft.m_91087_().m_91152_(
                        new SpellChoiceScreen(spells)
                );
            }
        });
        ctx.setPacketHandled(true);
    }
}
