// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

/** Posted on the Forge bus when the stack in one of the entity's curio slots changes. */
public class CurioChangeEvent extends LivingEvent {
    public CurioChangeEvent(LivingEntity entity) {
        super(entity);
    }
}
