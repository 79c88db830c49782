/*
 * Defines a hostile melee mob that hunts players and, on every third landed hit, freezes for 40
 * ticks and then strikes all living entities in a box in front of it. The hit counter and a
 * charging flag are synced entity data, while the countdown lives only in a server-side field.
 * `HanLianAttackGoal` routes each hit through `performNormalAttack`, which feeds the counter, and
 * `m_8119_` runs the countdown and triggers `executeAreaDamage`. The mob also regains health over
 * time, is fully healed when a player dies near it, drops its weapon and messages its killer on
 * death.
 */
package org.lr.ji_yue.spe.entity;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber
public class HanLianEntity extends PathfinderMob {

    /**
     * Hits landed since the last special attack, from 0 to 2.
     */
    private static final EntityDataAccessor<Integer> ATTACK_COUNT = SynchedEntityData.m_135353_(HanLianEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> IS_CHARGING = SynchedEntityData.m_135353_(HanLianEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Remaining freeze ticks before the area hit. This is server-only and not saved.
     */
    private int chargeTicks = 0;

    public HanLianEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        // The weapon is set only on the server, with a drop chance of 0, so the only drop is the
        // explicit one in `m_7472_`. The mob is also kept from despawning.
        if (!level.f_46443_){
            this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Main.xiu_chun_1.get()));
            this.m_21409_(EquipmentSlot.MAINHAND, 0);
            this.m_21530_();
        }
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The custom attack goal replaces the plain melee goal so hits are counted and the goal
        // pauses while charging.
        this.f_21345_.m_25352_(1, new HanLianAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(0, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // 300 health, speed 0.8, 5 attack damage and a 64-block follow range.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.8)
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_COUNT, 0);
        this.f_19804_.m_135372_(IS_CHARGING, false);
    }

    public int getAttackCount() {
        return this.f_19804_.m_135370_(ATTACK_COUNT);
    }

    /**
     * Example: with the count at 2, the next hit makes 3, which starts the special attack and puts
     * the count back to 0.
     */
    public void incrementAttackCount() {
        int count = getAttackCount() + 1;
        if (count >= 3) {
            startSpecialAttack();
            this.f_19804_.m_135381_(ATTACK_COUNT, 0);
        } else {
            this.f_19804_.m_135381_(ATTACK_COUNT, count);
        }
    }

    private void startSpecialAttack() {
        if (this.m_9236_().f_46443_) return;
        this.f_19804_.m_135381_(IS_CHARGING, true);
        // 40 ticks is two seconds before `executeAreaDamage` fires.
        this.chargeTicks = 40;
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
        this.m_5496_(SoundEvents.f_12551_, 1.0F, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19804_.m_135370_(IS_CHARGING) && !this.m_9236_().f_46443_) {
            if (chargeTicks > 0) {
                chargeTicks--;
                // Motion and the path are cleared every tick, because the movement goals would
                // otherwise keep moving the mob during the charge.
                this.m_20256_(Vec3.f_82478_);
                this.m_21573_().m_26573_();
                if (chargeTicks == 0) {
                    executeAreaDamage();
                    this.f_19804_.m_135381_(IS_CHARGING, false);
                }
            } else {
                this.f_19804_.m_135381_(IS_CHARGING, false);
            }
        }

        // Heals 1 point every 20 ticks while below maximum health, which is about 1 health per
        // second on the server.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 20 == 0) {
            if (this.m_21223_() < this.m_21233_()) {
                this.m_5634_(1.0F);
            }
        }
    }

    private void executeAreaDamage() {
        if (this.m_9236_().f_46443_) return;

        Vec3 lookVec = this.m_20154_();
        Vec3 center = this.m_20182_().m_82549_(lookVec.m_82490_(2.5));

        double halfWidth = 1.5D;
        double length = 5.0D;

        Vec3 min = center.m_82520_(-halfWidth, -1.0, 0);
        Vec3 max = center.m_82520_(halfWidth, 2.0, length);
        AABB damageArea = new AABB(min, max);

        // Converts yaw to radians. With yaw 0 (facing +Z), dx = 0 and dz = 1.
        double yaw = this.m_146908_() * Math.PI / 180.0;
        double dx = Math.sin(yaw);
        double dz = Math.cos(yaw);

        // 按朝向旋转后的攻击区域四角所围成的包围盒
        AABB rotatedArea = new AABB(
                this.m_20185_() + (-halfWidth * dz - 0 * dx), this.m_20186_(), this.m_20189_() + (-halfWidth * dx + 0 * dz),
                this.m_20185_() + (halfWidth * dz - length * dx), this.m_20186_() + 2.0, this.m_20189_() + (halfWidth * dx + length * dz)
        );
        // Joining this with the box from the other two corners covers all four corners of the
        // rotated 3-by-5 strip. At diagonal yaws the result is larger than the strip itself.
        rotatedArea = rotatedArea.m_82367_(new AABB(
                this.m_20185_() + (halfWidth * dz - 0 * dx), this.m_20186_(), this.m_20189_() + (halfWidth * dx + 0 * dz),
                this.m_20185_() + (-halfWidth * dz - length * dx), this.m_20186_() + 2.0, this.m_20189_() + (-halfWidth * dx + length * dz)
        ));

        // Any living entity counts, not only players, which includes other mobs of this type; only
        // the caster itself is excluded.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, rotatedArea,
                e -> e != this && e.m_6084_());

        for (LivingEntity target : targets) {
            target.m_6469_(this.m_269291_().m_269333_(this), 6.0F);
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Scatters 100 particles at random points inside the same box that was used for
            // damage.
            for (int i = 0; i < 100; i++) {
                double x = rotatedArea.f_82288_ + this.f_19796_.m_188500_() * (rotatedArea.f_82291_ - rotatedArea.f_82288_);
                double y = rotatedArea.f_82289_ + this.f_19796_.m_188500_() * (rotatedArea.f_82292_ - rotatedArea.f_82289_);
                double z = rotatedArea.f_82290_ + this.f_19796_.m_188500_() * (rotatedArea.f_82293_ - rotatedArea.f_82290_);
                serverLevel.m_8767_(ParticleTypes.f_123766_, x, y, z, 1, 0, 0, 0, 0);
            }
        }

        this.m_5496_(SoundEvents.f_12317_, 1.0F, 1.0F);
    }

    /**
     * A null or dead target is ignored, so the hit counter only advances on an attack made against
     * a live target.
     */
    public void performNormalAttack(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            this.m_7327_(target);
            this.incrementAttackCount();
        }
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // One weapon item is spawned on every death, in addition to normal loot.
        this.m_19998_(Main.xiu_chun_1.get());
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Only a player killer gets the chat line, and only on the server.
        if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof Player player) {
            player.m_213846_(Component.m_237113_("韩炼：你这小贼还真有点本事！我是南镇抚司总旗，这把绣春刀借给你了，偷摸着用！"));
        }
        super.m_6667_(source);
    }

    // 玩家死亡时，附近的韩炼回满血
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().f_46443_) {
            // The 64-block inflated box is a cheap first filter. The squared-distance check below
            // narrows it to a 64-block sphere (64 × 64 = 4096).
            AABB box = player.m_20191_().m_82400_(64.0D);
            List<HanLianEntity> hanLians = player.m_9236_().m_6443_(HanLianEntity.class, box, LivingEntity::m_6084_);
            for (HanLianEntity hanLian : hanLians) {
                if (hanLian.m_20280_(player) <= 64.0D * 64.0D) {
                    // Sets health straight to maximum, undoing any damage the player had dealt.
                    hanLian.m_21153_(hanLian.m_21233_());
                    hanLian.m_5496_(SoundEvents.f_12563_, 1.0F, 1.0F);
                }
            }
        }
    }

    static class HanLianAttackGoal extends MeleeAttackGoal {
        private final HanLianEntity hanLian;

        public HanLianAttackGoal(HanLianEntity mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(mob, speedModifier, followingTargetEvenIfNotSeen);
            this.hanLian = mob;
        }

        @Override
        public void m_8037_() {
            // While charging, the goal skips all chasing and attacking and only keeps navigation
            // stopped.
            if (this.hanLian.f_19804_.m_135370_(IS_CHARGING)) {
                this.hanLian.m_21573_().m_26573_();
                return;
            }
            super.m_8037_();
        }

        @Override
        protected void m_6739_(LivingEntity target, double squaredDistance) {
            double attackReach = this.m_6639_(target);
            // Both sides are squared distances. An attack happens only when in reach and the
            // cooldown has run out, and the cooldown is reset before the hit.
            if (squaredDistance <= attackReach && this.m_25565_() <= 0) {
                this.m_25563_();
                // Going through `performNormalAttack` instead of the inherited attack is what
                // makes every landed hit count toward the special attack.
                this.hanLian.performNormalAttack(target);
            }
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
        }
    }
}
