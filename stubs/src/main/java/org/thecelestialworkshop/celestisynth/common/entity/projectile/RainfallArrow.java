// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** The arrow Rainfall Serenity shoots; its owner is the shooter. */
public class RainfallArrow extends Projectile {
    public RainfallArrow(EntityType<? extends RainfallArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }
}
