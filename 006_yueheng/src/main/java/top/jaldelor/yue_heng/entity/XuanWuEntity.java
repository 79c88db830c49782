/*
 * Spawns a stationary entity that turns to face the nearest qualifying player and disappears after
 * a countdown. Each m_8119_ call pins it to the position it had on its first call and zeroes its
 * velocity. On the server it picks a target yaw and stores it in synced data. Then both sides turn
 * toward that yaw by a capped step. The synced lifetime is counted down the same way as a timed
 * projectile's.
 */
package top.jaldelor.yue_heng.entity;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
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

public class XuanWuEntity extends Entity implements GeoEntity {

    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
        SynchedEntityData.m_135353_(XuanWuEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Target yaw in degrees, written only by the server in calculateTargetYaw and read on both
     * sides to drive the turn.
     */
    private static final EntityDataAccessor<Float> DATA_TARGET_YAW =
        SynchedEntityData.m_135353_(XuanWuEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin()
        .thenLoop("idle");

    // 固定位置 - 只在第一次设置
    private double spawnX;
    private double spawnY;
    private double spawnZ;
    /**
     * Not saved to NBT, so after a reload the first call captures whatever position the entity has
     * then.
     */
    private boolean positionLocked = false;

    // 旋转速度 - 控制平滑旋转（度/tick）
    private static final float ROTATION_SPEED = 5.0f;

    public XuanWuEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // noPhysics
    }

    @Override
    protected void m_8097_() {
        // Defaults of 200 calls of life and yaw 0, used until setLifetime or m_7378_ changes them.
        this.f_19804_.m_135372_(DATA_LIFETIME, 200);
        this.f_19804_.m_135372_(DATA_TARGET_YAW, 0.0f);
    }

    /**
     * f_19859_ takes the current yaw before super.m_8119_() and before the turn below, so it holds
     * the previous call's yaw while m_146922_ sets the new one.
     */
    @Override
    public void m_8119_() {
        // 记录上一tick的yaw
        this.f_19859_ = this.m_146908_();

        super.m_8119_();

        // 第一次tick时记录位置
        if (!positionLocked) {
            // Captured once; every later call resets to these coordinates with m_6034_, undoing
            // any movement from elsewhere.
            spawnX = this.m_20185_();
            spawnY = this.m_20186_();
            spawnZ = this.m_20189_();
            positionLocked = true;
        }

        // 每tick都重置位置，确保完全固定
        this.m_6034_(spawnX, spawnY, spawnZ);

        // 重置速度，防止任何移动
        this.m_20334_(0, 0, 0);

        // 只在服务端检测玩家并计算目标角度
        if (!this.m_9236_().f_46443_) {
            // With no qualifying player in range the target yaw is left unchanged, so the entity
            // keeps its last heading.
            calculateTargetYaw();
        }

        // 平滑旋转到目标角度
        float targetYaw = this.f_19804_.m_135370_(DATA_TARGET_YAW);
        float currentYaw = this.m_146908_();
        // ROTATION_SPEED caps each step at 5 degrees per call, so a 90-degree turn takes 18 calls.
        float newYaw = Mth.m_14148_(currentYaw, targetYaw, ROTATION_SPEED);
        this.m_146922_(newYaw);

        // 存活时间逻辑
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        // A value of N makes the entity call m_146870_ on call N+1; zero or negative values
        // trigger it on the next call.
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_();
        }
    }

    /**
     * 计算朝向最近玩家的目标角度
     */
    private void calculateTargetYaw() {
        // The search box is a cube reaching range blocks from the entity on each axis, not a
        // sphere.
        double range = YueHengConfig.DETECTION_RANGE.get();
        AABB searchBox = new AABB(
            this.m_20185_() - range, this.m_20186_() - range, this.m_20189_() - range,
            this.m_20185_() + range, this.m_20186_() + range, this.m_20189_() + range
        );

        // Only players for which m_5833_ is false and m_6084_ is true are considered.
        List<Player> players = this.m_9236_().m_6443_(Player.class, searchBox, p -> !p.m_5833_() && p.m_6084_());

        if (!players.isEmpty()) {
            // 找到最近的玩家
            Player nearestPlayer = null;
            double minDistSq = Double.MAX_VALUE;

            // The strict comparison keeps the first player found when two are at the same
            // distance.
            for (Player player : players) {
                double distSq = this.m_20280_(player);
                if (distSq < minDistSq) {
                    minDistSq = distSq;
                    nearestPlayer = player;
                }
            }

            if (nearestPlayer != null) {
                // 计算从龟到玩家的方向
                double dx = nearestPlayer.m_20185_() - this.m_20185_();
                double dz = nearestPlayer.m_20189_() - this.m_20189_();

                // 计算偏航角（yaw）
                // atan2 返回弧度，转换为度
                // Minecraft的yaw: 0=南(+Z), 90=西(-X), 180=北(-Z), 270=东(+X)
                // 减去90度，从+X起算的角度转换为Minecraft的yaw
                float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;

                // A player due +Z (dx 0, dz 5) gives atan2 = 90, so yaw 0; due -X gives 180 − 90 =
                // 90; due +X gives 0 − 90 = −90, the same heading as 270.
                this.f_19804_.m_135381_(DATA_TARGET_YAW, targetYaw);
            }
        }
    }

    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // Only the lifetime is restored; the target yaw goes back to its default and the position
        // is re-captured on the next call.
        this.f_19804_.m_135381_(DATA_LIFETIME, compound.m_128451_("Lifetime"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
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
        // Returns true for any distance, unlike an entity that compares against a squared bound.
        return true;
    }

    @Override
    public boolean m_20177_(Player player) {
        // 对所有玩家可见
        return false;
    }

    @Override
    public boolean m_20145_() {
        // 从不隐身
        return false;
    }

    /**
     * Inflating the bounding box by 10 on every side keeps the entity from being culled while its
     * box is just outside the view.
     */
    @Override
    public net.minecraft.world.phys.AABB m_6921_() {
        // 扩大渲染剔除范围
        return this.m_20191_().m_82400_(10.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with transition time 0 keeps looping "idle" for the whole lifetime.
        AnimationController<XuanWuEntity> controller = new AnimationController<>(this, "controller", 0, state -> {
            return state.setAndContinue(IDLE_ANIM);
        });
        controllers.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object o) {
        return this.f_19797_;
    }
}
