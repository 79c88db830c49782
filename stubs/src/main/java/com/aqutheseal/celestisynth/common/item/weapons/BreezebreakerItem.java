// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.common.item.weapons;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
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

    /** Particles are not drawn here: the players of the server's level within the radius are told in a plain line instead. */
    public void sendExpandingParticles(Level level, ParticleType<?> particle, double x, double y, double z, int yLevel, float maxRadius) {
        if (level.f_46443_) {
            return;
        }
        for (Player player : level.m_6907_()) {
            if (player.m_20275_(x, y, z) <= maxRadius * maxRadius) {
                player.m_5661_(Component.m_237113_("[Breezebreaker] particles spread around you"), false);
            }
        }
    }
}
