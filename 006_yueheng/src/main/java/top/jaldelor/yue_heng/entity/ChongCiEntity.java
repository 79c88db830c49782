/*
 * Shows a fixed animated marker that cannot be selected or pushed and disappears after a synced
 * countdown, 60 updates by default. On its first update it records its position. Every update then
 * snaps it back there and clears its motion before decrementing the counter. Unlike the BaiHu
 * entity it does not lock its facing, it holds the last idle frame, and it uses a 30-block render
 * margin. Only the counter is saved.
 */
package top.jaldelor.yue_heng.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

/**
 * 冲刺标记实体
 * - 无碰撞
 * - 零伤害
 * - 在出生位置显示一段时间
 */
public class ChongCiEntity extends Entity implements GeoEntity {

    // 剩余生命周期（tick）
    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
            SynchedEntityData.m_135353_(ChongCiEntity.class, EntityDataSerializers.f_135028_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // idle 动画
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin()
            .thenPlayAndHold("idle");

    // 位置锁定
    private double spawnX, spawnY, spawnZ;
    /**
     * Not saved, so after a reload the lock is taken again from the position at the first update.
     */
    private boolean positionLocked = false;

    // 默认生命周期 = 3 秒 = 60 tick
    public static final int DEFAULT_LIFETIME = 60;

    public ChongCiEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // no physics
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_LIFETIME, DEFAULT_LIFETIME);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 第一次 tick 时记录出生位置
        if (!positionLocked) {
            spawnX = m_20185_();
            spawnY = m_20186_();
            spawnZ = m_20189_();
            positionLocked = true;
        }

        // 锁定位置
        m_6034_(spawnX, spawnY, spawnZ);
        m_20334_(0, 0, 0);

        // 生命周期倒计时
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        // With the default of 60, the counter hits 0 after 60 updates and removal follows on the
        // 61st. A counter already at 0 or less is removed on the next update.
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_();
        }
    }

    public void setLifetime(int ticks) {
        // No upper bound is applied, unlike the 160 cap in BaiHuEntity, so any duration can be
        // set.
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.f_19804_.m_135381_(DATA_LIFETIME, tag.m_128451_("Lifetime"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
    }

    // ========== 完全无碰撞（零伤害） ==========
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
        // The render box grows 30 blocks per side, three times the margin used by the BaiHu and
        // QingLong entities.
        return this.m_20191_().m_82400_(30.0); // 大范围可见
    }

    // ========== GeckoLib ==========
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Each pass re-asserts IDLE_ANIM. Because it is built with thenPlayAndHold, the final idle
        // frame stays shown until the entity is removed.
        var controller = new AnimationController<>(this, "controller", 0, state -> {
            return state.setAndContinue(IDLE_ANIM);
        });
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object entity) {
        return this.f_19797_;
    }
}
