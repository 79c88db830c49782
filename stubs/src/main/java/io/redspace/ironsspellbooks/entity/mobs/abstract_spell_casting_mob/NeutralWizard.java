// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A wizard that leaves others alone until they hurt it. */
public abstract class NeutralWizard extends PathfinderMob {
    protected NeutralWizard(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** Hostile only toward whoever last hurt it. */
    public boolean isHostileTowards(LivingEntity entity) {
        return entity != null && entity == m_21188_();
    }
}
