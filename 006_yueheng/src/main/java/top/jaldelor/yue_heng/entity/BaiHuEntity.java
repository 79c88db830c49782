/*
 * Shows a stationary animated decoration that cannot be selected or pushed and removes itself when
 * a synced counter runs out. Each update pins it to the position and facing it had on its first
 * update and clears its motion. It then decrements the counter kept in the synched data. Only that
 * counter is written to the save tag, and a single GeckoLib controller plays the idle clip once.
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
 * 白虎实体
 * - 零伤害
 * - 无碰撞
 * - 固定位置
 * - 生命周期结束后自动消失
 */
public class BaiHuEntity extends Entity implements GeoEntity {

    // 剩余生命周期（tick）
    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
            SynchedEntityData.m_135353_(BaiHuEntity.class, EntityDataSerializers.f_135028_);

    /**
     * GeckoLib animation state for this instance, handed back unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // idle 动画播放一次
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin()
            .thenPlay("idle");

    // 固定生命周期 = 8 秒 = 160 tick
    private static final int IDLE_DURATION_TICKS = 160;

    // 出生时的绝对位置（锁定不动）
    private double spawnX, spawnY, spawnZ;
    private float spawnYaw;
    /**
     * Not written to the save tag, so after a reload the entity locks to wherever it stands on its
     * first update, not to its first spawn point.
     */
    private boolean positionLocked = false;

    public BaiHuEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // no physics
    }

    @Override
    protected void m_8097_() {
        // 生命周期固定为 8 秒（160 tick）
        this.f_19804_.m_135372_(DATA_LIFETIME, IDLE_DURATION_TICKS);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 第一次 tick 时记录出生位置（全维度不动）
        if (!positionLocked) {
            spawnX = m_20185_();
            spawnY = m_20186_();
            spawnZ = m_20189_();
            spawnYaw = m_146908_();
            positionLocked = true;
        }

        // 永远强制在出生位置
        m_6034_(spawnX, spawnY, spawnZ);
        m_20334_(0, 0, 0);

        // 朝向锁定
        m_146922_(spawnYaw);

        // 生命周期倒计时
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        // With the default of 160, the counter reaches 0 after 160 updates and the entity is
        // removed on the 161st. A counter already at 0 or below is removed on the next update.
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_(); // 生命周期结束后消失
        }
    }

    /**
     * 设置生命周期（不超过 160 tick）
     */
    public void setLifetime(int ticks) {
        // Values above 160 are capped, so setLifetime(300) stores 160; a negative value is stored
        // as is and causes removal on the next update.
        this.f_19804_.m_135381_(DATA_LIFETIME, Math.min(ticks, IDLE_DURATION_TICKS));
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Restores the counter straight from the tag, without the 160 cap applied by setLifetime.
        this.f_19804_.m_135381_(DATA_LIFETIME, tag.m_128451_("Lifetime"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
    }

    // ========== 完全无碰撞（零伤害） ==========
    @Override
    public boolean m_6087_() {
        return false; // 不可选中
    }

    @Override
    public boolean m_6094_() {
        return false; // 不可推动
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    @Override
    public boolean m_6783_(double distance) {
        return true; // 超远距离可见
    }

    @Override
    public boolean m_20177_(Player player) {
        return false; // 对玩家可见
    }

    // 不隐身
    @Override
    public boolean m_20145_() {
        return false;
    }

    @Override
    public AABB m_6921_() {
        // Grows the entity box by 10 blocks on each side, so the region used for visibility is
        // much larger than the model's own box.
        return this.m_20191_().m_82400_(10.0); // 可视范围大一些
    }

    // ========== GeckoLib ==========
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks. Each pass re-asserts IDLE_ANIM, and because it is built with
        // thenPlay the clip runs once instead of looping.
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
