// Stand-in for Cyclic (not part of this project): only what this project's mixins target.
package com.lothrazar.cyclic.item.bauble;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A charm that, while switched on and carried, keeps its effect on its player. */
public class CharmBase extends ItemBaseToggle {
    private final MobEffect effect;

    public CharmBase(Properties properties, MobEffect effect) {
        super(properties);
        this.effect = effect;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player && isOn(stack)) {
            player.m_7292_(new MobEffectInstance(effect, 40, 0));
        }
    }
}
