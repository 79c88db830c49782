// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Picks the nearest attackable entity of the type in follow range (and in sight, if it must see) as the target. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    private final int randomInterval;
    private LivingEntity target;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        // mustReach is ignored; in Minecraft it also makes a target need a reachable path.
        super(mob, mustSee);
        this.f_26048_ = targetType;
        // This floors the half, so 1 gives 0 and no throttle; Minecraft rounds up.
        this.randomInterval = randomInterval / 2;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) {
            return false;
        }
        double range = followDistance();
        target = mob.m_9236_().m_6443_(f_26048_, mob.m_20191_().m_82377_(range, 4.0, range),
                        e -> canAttack(e) && mob.m_20280_(e) <= range * range && (selector == null || selector.test(e)) && (!mustSee || canSee(e)))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        targetMob = target;
        super.m_8056_();
    }
}
