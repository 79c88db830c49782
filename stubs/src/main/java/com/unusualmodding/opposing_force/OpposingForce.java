// Stand-in for Opposing Force (not part of this project): only what this project calls, and the mob its rules name.
package com.unusualmodding.opposing_force;

import com.unusualmodding.opposing_force.registry.OPItems;
import com.unusualmodding.opposing_force.registry.OPParticles;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("opposing_force")
public class OpposingForce {
    public OpposingForce() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        OPParticles.PARTICLES.register(bus);
        OPItems.ITEMS.register(bus);
        standin.ModMonster.register("opposing_force", "skyvern", 40.0);
    }
}
