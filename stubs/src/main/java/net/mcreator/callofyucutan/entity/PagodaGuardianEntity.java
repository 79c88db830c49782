// Stand-in for Call of Yucutan (not part of this project): only what this project's mixins target.
package net.mcreator.callofyucutan.entity;

import net.mcreator.callofyucutan.procedures.BossDiesProcedure;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The boss that guards the pagoda; its death runs BossDiesProcedure for whoever killed it. */
public class PagodaGuardianEntity extends Monster {
    public PagodaGuardianEntity(EntityType<? extends PagodaGuardianEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        BossDiesProcedure.execute(m_9236_(), source.m_7639_());
    }
}
