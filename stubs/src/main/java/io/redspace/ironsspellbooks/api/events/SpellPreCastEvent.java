// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

/** Posted on the Forge bus before a player's cast; cancelling it stops the cast. */
@Cancelable
public class SpellPreCastEvent extends PlayerEvent {
    private final String spellId;

    public SpellPreCastEvent(Player player, String spellId) {
        super(player);
        this.spellId = spellId;
    }

    public String getSpellId() {
        return spellId;
    }
}
