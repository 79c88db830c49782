package org.lr.ji_yue.mixin.accessor;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the live cooldown map, the cooldown clock and the end-of-cooldown hook.
 */
@Mixin(ItemCooldowns.class)
public interface AccessorItemCooldowns {

    @Accessor
    Map<Item, ItemCooldowns.CooldownInstance> getCooldowns();

    @Accessor
    int getTickCount();

    @Invoker
    void invokeOnCooldownEnded(Item item);

}
