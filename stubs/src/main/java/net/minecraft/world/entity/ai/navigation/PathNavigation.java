// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Walks the mob in a straight line toward a point or an entity (no path finding): each tick its
 * horizontal motion points there at its movement speed times the modifier, and it jumps when a
 * block stops it on the ground. Done once it is within half a block.
 */
public class PathNavigation {
    private final Mob mob;
    private Vec3 destination;
    private Entity followed;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.destination = new Vec3(x, y, z);
        this.followed = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        this.followed = entity;
        this.destination = entity.m_20182_();
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        destination = null;
        followed = null;
    }

    public boolean m_26571_() {
        return destination == null;
    }

    public void m_7638_() {
        if (followed != null) {
            if (followed.m_213877_()) {
                m_26573_();
                return;
            }
            destination = followed.m_20182_();
        }
        if (destination == null) {
            return;
        }
        double dx = destination.f_82479_ - mob.m_20185_();
        double dz = destination.f_82481_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5) {
            m_26573_();
            return;
        }
        double step = Math.min(distance, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        Vec3 motion = mob.m_20184_();
        mob.m_20334_(dx / distance * step, motion.f_82480_, dz / distance * step);
        float yRot = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        mob.m_146922_(yRot);
        mob.m_5618_(yRot);
        if (mob.f_19862_ && mob.m_20096_()) {
            mob.m_6135_();
        }
    }
}
