// Stand-in for Curios API (not part of this project): only what this project calls.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** Which slot (type and index) of which entity a curio sits in. */
public record SlotContext(String identifier, LivingEntity entity, int index) {
}
