// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.common.item.weapons;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BreezebreakerItem extends Item {
    public BreezebreakerItem(Properties properties) {
        super(properties);
    }

    /** While held, a ring of particles spreads around the holder. */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (selected) {
            sendExpandingParticles(level, ParticleTypes.f_123766_, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 1, 2.0F);
        }
    }

    /** Particles are not drawn here. */
    public void sendExpandingParticles(Level level, ParticleType<?> particle, double x, double y, double z, int yLevel, float maxRadius) {
    }
}
