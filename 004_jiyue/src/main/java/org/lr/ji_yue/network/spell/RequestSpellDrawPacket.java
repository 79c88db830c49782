/*
 * Handles a client's request to draw spells for a character. On the server thread it checks that
 * the sender plays that character and has at least one point, and maps the character index to a
 * spell school. It then picks three random allowed spells of that school and spends one point. The
 * three IDs go into SpellSelectedPacket's shared pending map, and OpenSpellSelectionPacket is sent
 * back so the client can choose.
 */
package org.lr.ji_yue.network.spell;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.item.Config;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

/**
 * 服务器端：处理抽取法术请求包
 */
public class RequestSpellDrawPacket {
    private final int characterIndex;

    public RequestSpellDrawPacket(int characterIndex) {
        this.characterIndex = characterIndex;
    }

    public RequestSpellDrawPacket(FriendlyByteBuf buf) {
        this.characterIndex = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(characterIndex);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            // 校验玩家角色
            if (!Equal.character(player, characterIndex)) {
                return;
            }

            int availablePoints = UpgradeUtil.getPoint(player);
            // The balance is checked before the draw, but the point is taken only after three
            // spells are found, so a failed draw costs nothing.
            if (availablePoints <= 0) return;

            // 根据角色映射法术学派
            SchoolType schoolType = getSchoolTypeForCharacter(characterIndex);
            if (schoolType == null) return;

            // 获取该学派中未被禁用的法术
            List<AbstractSpell> allSpells = SpellRegistry.getEnabledSpells().stream()
                    .filter(spell -> spell.getSchoolType() == schoolType)
                    .filter(spell -> !isSpellBanned(spell))
                    .collect(Collectors.toList());

            // 随机抽取3个法术
            Collections.shuffle(allSpells);
            // If the school has fewer than three allowed spells, no point is spent and nothing is
            // sent to the client.
            List<AbstractSpell> selected = allSpells.stream().limit(3).collect(Collectors.toList());
            if (selected.size() < 3) return;
            UpgradeUtil.reducePoint(player, 1); // 扣除一个点数

            // 记录本次抽取的可选法术
            SpellSelectedPacket.PENDING_CHOICES.put(player.m_20148_(),
                    selected.stream().map(AbstractSpell::getSpellId).collect(Collectors.toList()));

            // 通知客户端打开选择界面
            NetworkHandler.sendToPlayer(new OpenSpellSelectionPacket(selected), player);
        });
        ctx.setPacketHandled(true);
    }

    /**
     * Indices 1 to 8 each map to one school, for example 3 to evocation; any other index gives
     * null and the request is dropped.
     */
    private SchoolType getSchoolTypeForCharacter(int index) {
        return switch (index) {
            case 1 -> SchoolRegistry.FIRE.get();
            case 2 -> SchoolRegistry.HOLY.get();
            case 3 -> SchoolRegistry.EVOCATION.get();
            case 4 -> SchoolRegistry.ENDER.get();
            case 5 -> SchoolRegistry.ICE.get();
            case 6 -> SchoolRegistry.BLOOD.get();
            case 7 -> SchoolRegistry.NATURE.get();
            case 8 -> SchoolRegistry.LIGHTNING.get();
            default -> null;
        };
    }

    // 法术是否在禁用列表中
    private boolean isSpellBanned(AbstractSpell spell) {
        // The config list is read on every call and compared by exact spell ID.
        List<? extends String> banned = Config.BANNED_SPELLS.get();
        return banned.contains(spell.getSpellId());
    }
}
