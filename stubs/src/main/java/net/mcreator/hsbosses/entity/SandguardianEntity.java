// Stand-in for the mod hsbosses (not part of this project): only what 003's mixins target.
package net.mcreator.hsbosses.entity;

import net.mcreator.hsbosses.HsBosses;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SandguardianEntity extends Monster {
    public SandguardianEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** Its own death loot: a trophy, after the equipment. */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        m_19998_(HsBosses.TROPHY.get());
    }
}
