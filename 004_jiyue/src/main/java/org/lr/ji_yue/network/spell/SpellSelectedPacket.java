/*
 * Receives the spell the player picked on the choice screen and gives it to them as a level-1
 * scroll. The static PENDING_CHOICES map, filled by RequestSpellDrawPacket, holds each player's
 * last drawn IDs keyed by UUID. A pick is honored only if it is in that list, and the entry is
 * then removed.
 */
package org.lr.ji_yue.network.spell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.registries.ItemRegistry;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 服务器端：处理法术选择包
 * 给予玩家所选法术的卷轴
 */
public class SpellSelectedPacket {
    // 玩家当前待选择的法术ID
    static final Map<UUID, List<String>> PENDING_CHOICES = new ConcurrentHashMap<>();

    private final String spellId;

    public SpellSelectedPacket(String spellId) {
        this.spellId = spellId;
    }

    public SpellSelectedPacket(FriendlyByteBuf buf) {
        this.spellId = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(spellId);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            UUID playerId = player.m_20148_();
            List<String> options = PENDING_CHOICES.get(playerId);
            // A missing entry means no draw is pending or the pick was already claimed; an ID
            // outside the list is ignored.
            if (options == null || !options.contains(spellId)) return;

            AbstractSpell spell = SpellRegistry.getSpell(spellId);
            if (spell == SpellRegistry.none()) return;

            // Removal comes after both checks, so an invalid pick leaves the options open, while a
            // valid one can be claimed only once.
            PENDING_CHOICES.remove(playerId);

            // 创建1级法术卷轴
            ItemStack scrollStack = new ItemStack(ItemRegistry.SCROLL.get());
            ISpellContainer.createScrollContainer(spell, 1, scrollStack);

            // 放入物品栏，放不下则掉落
            if (!player.m_150109_().m_36054_(scrollStack)) {
                player.m_36176_(scrollStack, false);
            }
        });
        ctx.setPacketHandled(true);
    }
}
