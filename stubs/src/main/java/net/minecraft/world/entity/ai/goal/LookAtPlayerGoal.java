// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Now and then (2% of ticks) the mob looks at the nearest entity of the kind in range for 2 to 4 seconds. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private Entity lookAt;
    private final float lookDistance;
    private int lookTime;
    private final Class<? extends LivingEntity> lookAtType;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02F) {
            return false;
        }
        if (mob.m_5448_() != null) {
            lookAt = mob.m_5448_();
        } else {
            lookAt = mob.m_9236_().m_6443_(lookAtType, mob.m_20191_().m_82377_(lookDistance, 3.0, lookDistance),
                    e -> e != mob && !(e instanceof Player player && player.m_5833_()))
                    .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        }
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        lookAt = null;
    }

    @Override
    public void m_8037_() {
        if (lookAt.m_6084_()) {
            // Minecraft's LookControl turns head and pitch gradually within these limits; this
            // project's stub ignores both limits and sets the yaw at once.
            mob.m_21563_().m_24960_(lookAt, 10.0F, 30.0F);
            lookTime--;
        }
    }
}
