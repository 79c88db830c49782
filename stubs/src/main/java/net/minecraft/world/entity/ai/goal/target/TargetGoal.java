// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps the mob's target while it lives, is attackable and stays within the follow range (and,
 * when the goal must see, in sight within 60 ticks); on stop the mob's target is cleared.
 */
public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_() != null ? mob.m_5448_() : targetMob;
        if (!canAttack(target)) {
            return false;
        }
        double range = followDistance();
        if (mob.m_20280_(target) > range * range) {
            return false;
        }
        if (mustSee) {
            unseenTicks = canSee(target) ? 0 : unseenTicks + 1;
            if (unseenTicks > 60) {
                return false;
            }
        }
        mob.m_6710_(target);
        return true;
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
        targetMob = null;
    }

    protected double followDistance() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    /** Alive, not the mob itself, and not a spectator or creative player. */
    protected boolean canAttack(LivingEntity target) {
        return target != null && target != mob && target.m_6084_() && !(target instanceof Player player && (player.m_5833_() || player.m_7500_()));
    }

    /** No block that stops motion between the mob's eyes and the target's. */
    protected boolean canSee(LivingEntity target) {
        Vec3 from = mob.m_146892_();
        Vec3 to = target.m_146892_();
        double distance = Math.sqrt(from.m_82557_(to));
        for (double d = 0; d < distance; d += 0.25) {
            Vec3 at = from.m_82549_(to.m_82546_(from).m_82490_(d / distance));
            if (mob.m_9236_().m_8055_(BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_)).blocksMotion()) {
                return false;
            }
        }
        return true;
    }
}
