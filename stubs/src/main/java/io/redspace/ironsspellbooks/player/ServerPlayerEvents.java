// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.player;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SpellData;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;

public class ServerPlayerEvents {
    /** A cast in progress runs down a tick at a time; when its time is over the spell is cast. */
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        MagicData magicData = MagicData.getPlayerMagicData(player);
        if (magicData.isCasting() && magicData.handleCastDuration() <= 0) {
            SpellData spellData = magicData.getCastingSpell();
            CastSource castSource = magicData.getCastSource();
            magicData.resetCastingState();
            spellData.getSpell().castSpell(player.m_9236_(), spellData.getLevel(), player, castSource, true);
        }
    }
}
