// Stand-in for Opposing Force (not part of this project): only what this project calls.
package com.unusualmodding.opposing_force.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class OPParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "opposing_force");
    public static final RegistryObject<SimpleParticleType> RED_LASER_SWEEP = PARTICLES.register("red_laser_sweep", () -> new SimpleParticleType(false));
}
