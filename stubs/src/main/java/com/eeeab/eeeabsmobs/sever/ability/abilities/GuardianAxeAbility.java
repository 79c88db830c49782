// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.ability.abilities;

import com.eeeab.eeeabsmobs.sever.ability.Ability;
import com.eeeab.eeeabsmobs.sever.entity.effects.EntityGuardianBlade;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The guardian axe strikes the block its user looks at, and rows of blades rise from there in three arcs. */
public class GuardianAxeAbility extends Ability {
    private static final double REACH = 16.0;
    private static final int ROWS = 3;
    private static final float SPACING = 1.5F;

    public GuardianAxeAbility(LivingEntity user) {
        super(user);
    }

    /** Blades farther from the struck point hit for less, down to half. */
    @Override
    public void start() {
        if (!(this.user instanceof Player)) {
            return;
        }
        Player user = (Player) this.user;
        BlockHitResult result = pick(user);
        double x = result.m_82450_().f_82479_;
        double y = result.m_82450_().f_82480_;
        double z = result.m_82450_().f_82481_;
        BlockPos blockPos = result.m_82425_();
        Vec3 lookAngle = new Vec3(user.m_20154_().f_82479_, 0.0, user.m_20154_().f_82481_).m_82541_();
        Vec3[] vec3s = {lookAngle.m_82524_(0.6F), lookAngle, lookAngle.m_82524_(-0.6F)};
        Vec3 point = new Vec3(x, Math.max(y, blockPos.m_123342_() + 1.0), z);
        Vec3[] arcVecs = {point.m_82549_(vec3s[0]), point.m_82549_(vec3s[1]), point.m_82549_(vec3s[2])};
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < arcVecs.length; column++) {
                Vec3 vec3 = arcVecs[column].m_82549_(vec3s[column].m_82490_(row * SPACING));
                float bladeRange = (float) vec3.m_82554_(point);
                float bladeDamage = (float) user.m_21133_(Attributes.f_22281_) * Math.max(0.5F, 1.0F - bladeRange / (ROWS * SPACING + 1.0F) / 2.0F);
                EntityGuardianBlade blade = new EntityGuardianBlade(user.m_9236_(), user, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_,
                        (float) Math.atan2(vec3s[column].f_82481_, vec3s[column].f_82479_), true);
                blade.setDamage(bladeDamage);
                user.m_9236_().m_7967_(blade);
            }
        }
    }

    /** The first non-air block along the user's look, or the end of its reach. */
    private static BlockHitResult pick(Player user) {
        Level level = user.m_9236_();
        Vec3 eye = user.m_146892_();
        Vec3 look = user.m_20154_();
        for (double d = 0.0; d <= REACH; d += 0.25) {
            Vec3 at = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (!level.m_8055_(pos).m_60795_()) {
                return new BlockHitResult(at, Direction.UP, pos, false);
            }
        }
        Vec3 end = eye.m_82549_(look.m_82490_(REACH));
        return new BlockHitResult(end, Direction.UP, BlockPos.m_274561_(end.f_82479_, end.f_82480_, end.f_82481_), false);
    }
}
