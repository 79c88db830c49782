// Stand-in for The Ink Arena (not part of this project): only what 003's mixin targets.
package net.mcreator.theinkarena.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class InkstainedGrimoireItem extends Item {
    public InkstainedGrimoireItem(Properties properties) {
        super(properties);
    }

    /** Its own swing casts the grimoire's spell and cancels the swing. */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        return true;
    }
}
