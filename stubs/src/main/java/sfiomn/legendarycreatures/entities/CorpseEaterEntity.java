// Stand-in for Legendary Creatures (not part of this project): only what this project names or its mixins target.
package sfiomn.legendarycreatures.entities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** It goes for the nearest player it sees and bites; its bite sets what it hits on fire. */
public class CorpseEaterEntity extends Monster {
    private static final int FIRE_SECONDS = 4;

    public CorpseEaterEntity(EntityType<? extends CorpseEaterEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit) {
            applyFireAtPos(m_9236_(), target.m_20183_());
        }
        return hit;
    }

    /** Sets every living entity in that block on fire; true when one was. */
    public boolean applyFireAtPos(Level level, BlockPos pos) {
        boolean lit = false;
        AABB box = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, box)) {
            if (entity != this) {
                entity.m_20254_(FIRE_SECONDS);
                lit = true;
            }
        }
        return lit;
    }
}
