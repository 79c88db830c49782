/*
 * Spawns an entity that keeps re-applying the coordinates it had on its first m_8119_ call. After
 * a configured delay, it hits each player in a small box around it once, with damage and
 * MobEffects.f_19597_. It then counts down a synced lifetime and calls m_146870_ once that reaches
 * zero. Each m_8119_ call holds the position, advances ticksAlive, fires dealDamageToNearbyPlayers
 * at most once and decrements DATA_LIFETIME. setSourceBoss, called before the strike, decides
 * which damage source is used, and the save and load methods carry lifetime, ticksAlive and
 * hasDamaged across saves.
 */
package top.jaldelor.yue_heng.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

import top.jaldelor.yue_heng.config.YueHengConfig;

public class ZaDiEntity extends Entity implements GeoEntity {

    /**
     * Integer accessor tied to ZaDiEntity.class; its value lives in f_19804_, starts at 100 from
     * m_8097_ and is changed by setLifetime, m_8119_ and m_7378_.
     */
    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
            SynchedEntityData.m_135353_(ZaDiEntity.class, EntityDataSerializers.f_135028_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");

    /**
     * Not written by m_7380_, so after loading positionLocked is false again and the next m_8119_
     * call captures the coordinates afresh.
     */
    private double spawnX, spawnY, spawnZ;
    private boolean positionLocked = false;

    private static final double DAMAGE_RANGE = 1.5;
    private int ticksAlive = 0;
    /**
     * Keeps the strike to at most once; it is saved as HasDamaged, so a reloaded entity that
     * already struck does not strike again.
     */
    private boolean hasDamaged = false;

    /**
     * Not saved, so after a reload it is null and the strike uses the m_269425_ source instead of
     * one tied to the boss.
     */
    @Nullable
    private YueHengEntity sourceBoss;

    public ZaDiEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        // Default of 100: each call with a positive value lowers it by one, so 100 calls count it
        // down to 0 and the 101st call takes the m_146870_ branch, unless setLifetime changed it.
        this.f_19804_.m_135372_(DATA_LIFETIME, 100);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!this.positionLocked) {
            this.spawnX = this.m_20185_();
            this.spawnY = this.m_20186_();
            this.spawnZ = this.m_20189_();
            this.positionLocked = true;
        }
        // Runs on every call, with zeros passed to m_20334_, so each call ends with the entity
        // back at the captured coordinates.
        this.m_6034_(this.spawnX, this.spawnY, this.spawnZ);
        this.m_20334_(0, 0, 0);

        this.ticksAlive++;
        int delayTicks = YueHengConfig.ZADI_DELAY_TICKS.get();

        // The strike needs f_46443_ of m_9236_() to be false, hasDamaged unset and ticksAlive at
        // or past the delay; with a delay of 20 it fires on the 20th call, and with 0 or 1 on the
        // first.
        if (!this.m_9236_().f_46443_ && !this.hasDamaged && this.ticksAlive >= delayTicks) {
            dealDamageToNearbyPlayers();
            // Set even when no player was in the box, or when the level was not a ServerLevel, so
            // a player arriving later is never hit.
            this.hasDamaged = true;
        }

        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_();
        }
    }

    /**
     * 对范围内玩家造成伤害和减速
     */
    private void dealDamageToNearbyPlayers() {
        // Returns early unless the level is a ServerLevel; the caller still marks hasDamaged
        // afterwards.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;

        float damage = YueHengConfig.ZADI_DAMAGE.get().floatValue();
        int slowDuration = YueHengConfig.ZADI_SLOW_DURATION_TICKS.get();
        int slowAmplifier = YueHengConfig.ZADI_SLOW_AMPLIFIER.get();

        // The box is 3 wide on x and z and runs from 1 below to 3 above the entity's y; at (10,
        // 64, 10) it covers 8.5–11.5, 63–67 and 8.5–11.5.
        AABB damageBox = new AABB(
                this.m_20185_() - DAMAGE_RANGE, this.m_20186_() - 1.0, this.m_20189_() - DAMAGE_RANGE,
                this.m_20185_() + DAMAGE_RANGE, this.m_20186_() + 3.0, this.m_20189_() + DAMAGE_RANGE
        );

        // Keeps only players for which m_5833_() is false and m_6084_() is true.
        List<Player> players = serverLevel.m_6443_(Player.class, damageBox,
                player -> !player.m_5833_() && player.m_6084_());

        for (Player player : players) {
            DamageSource damageSource;
            // With a boss set, the source comes from m_269333_ given that boss; otherwise it comes
            // from m_269425_, which takes no entity.
            if (this.sourceBoss != null) {
                damageSource = player.m_269291_().m_269333_(this.sourceBoss);
            } else {
                damageSource = player.m_269291_().m_269425_();
            }
            // Each listed player takes the configured damage and then gets MobEffects.f_19597_ for
            // slowDuration ticks at slowAmplifier; the effect is added whatever m_6469_ returns.
            player.m_6469_(damageSource, damage);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, slowDuration, slowAmplifier));
        }
    }

    public void setSourceBoss(@Nullable YueHengEntity boss) {
        this.sourceBoss = boss;
    }

    /**
     * Replaces the countdown, including the default of 100; the next m_8119_ call counts down from
     * the new value.
     */
    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Reads the same three keys that m_7380_ writes, so the key names in both methods must
        // stay in step.
        this.f_19804_.m_135381_(DATA_LIFETIME, tag.m_128451_("Lifetime"));
        this.ticksAlive = tag.m_128451_("TicksAlive");
        this.hasDamaged = tag.m_128471_("HasDamaged");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
        tag.m_128405_("TicksAlive", this.ticksAlive);
        tag.m_128379_("HasDamaged", this.hasDamaged);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        // Returns true for every distance.
        return true;
    }

    @Override
    public boolean m_20177_(Player player) {
        return false;
    }

    @Override
    public boolean m_20145_() {
        return false;
    }

    @Override
    public AABB m_6921_() {
        // Returns m_20191_() passed through m_82400_ with 30.0, a wider margin than the 10.0 used
        // by ZhuQueEntity.
        return this.m_20191_().m_82400_(30.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller, named "controller" with transition 0, whose predicate sets
        // IDLE_ANIM every time it runs and continues.
        AnimationController<ZaDiEntity> controller =
                new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(IDLE_ANIM));
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * GeckoLib 渲染所需方法
     */
    public double getTick(Object entity) {
        // Ignores its argument and returns this entity's f_19797_.
        return this.f_19797_;
    }
}
