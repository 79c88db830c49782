/*
 * Mixin accessor that exposes the private end time of an item cooldown instance for reading.
 */
package org.lr.ji_yue.mixin.accessor;

import net.minecraft.world.item.ItemCooldowns;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCooldowns.CooldownInstance.class)
public interface AccessorCooldownInstance {

    @Accessor
    int getEndTime();

}
