// Stand-in for the Mob Effect VFX mod (not part of this project): only the method 001's transformer patches.
package com.github.darksonic300.mob_effect_vfx;

import net.minecraft.world.entity.Entity;

public class MobEffectsVFX {
    /** Spawns the effect particles around a living entity and says whether it did. */
    public static boolean spawnParticles(Entity entity) {
        return entity.m_6084_();
    }
}
