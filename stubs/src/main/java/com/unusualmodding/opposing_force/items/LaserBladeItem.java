// Stand-in for Opposing Force (not part of this project): only what this project calls.
package com.unusualmodding.opposing_force.items;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/** A sword whose sweep shows the given particle; particles are not drawn here, so only the sword remains. */
public class LaserBladeItem extends SwordItem {
    public LaserBladeItem(SimpleParticleType sweepParticle) {
        super(Tiers.NETHERITE, 3, -2.4F, new Properties());
    }
}
