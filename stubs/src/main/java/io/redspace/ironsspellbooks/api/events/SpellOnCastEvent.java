// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.api.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Posted on the Forge bus as a player's cast happens; listeners may change the mana it costs. */
public class SpellOnCastEvent extends PlayerEvent {
    private int manaCost;

    public SpellOnCastEvent(Player player, int manaCost) {
        super(player);
        this.manaCost = manaCost;
    }

    public int getManaCost() {
        return manaCost;
    }

    public void setManaCost(int manaCost) {
        this.manaCost = manaCost;
    }
}
