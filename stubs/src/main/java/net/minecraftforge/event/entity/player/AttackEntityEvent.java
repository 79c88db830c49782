// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * A player is about to attack an entity; cancel to stop the attack.
 * getEntity gives the attacking player typed as the caller asks for it (a Player where assigned
 * to one, else a LivingEntity), as the project both assigns it to a Player and tests it with
 * instanceof Player (which Java 17 rejects for an expression already typed Player); so this event
 * stands on its own rather than under PlayerEvent.
 */
@Cancelable
public class AttackEntityEvent extends Event {
    private final Player player;
    private final Entity target;

    public AttackEntityEvent(Player player, Entity target) {
        this.player = player;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public <T extends LivingEntity> T getEntity() {
        return (T) player;
    }

    public Entity getTarget() {
        return target;
    }
}
