/*
 * Spawns a moving hazard that travels in a straight line, hits each nearby player once and
 * disappears after a countdown. setFlyDirection, setSourceBoss and setLifetime are called after
 * construction to configure it. Each m_8119_ call then moves it along flyDirection by the
 * configured speed, runs the player hit check on the server only, and counts the synced lifetime
 * down. damagedPlayers is the state shared across calls: a player whose UUID is in it is never hit
 * again by this instance.
 */
package top.jaldelor.yue_heng.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

import top.jaldelor.yue_heng.config.YueHengConfig;

public class QingNiaoEntity extends Entity implements GeoEntity {

    /**
     * Remaining lifetime in calls of m_8119_; it is synced data, so client and server both count
     * it down.
     */
    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
        SynchedEntityData.m_135353_(QingNiaoEntity.class, EntityDataSerializers.f_135028_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation FLY_ANIM = RawAnimation.begin()
        .thenLoop("idle");

    // ==================== 可调整参数 ====================
    // 飞行速度 (每tick移动距离) - 从config读取
    private double getFlySpeed() {
        return YueHengConfig.QINGNIAO_FLY_SPEED.get();
    }

    // 伤害值 - 从config读取
    private float getDamage() {
        return YueHengConfig.QINGNIAO_DAMAGE.get().floatValue();
    }

    // 击退强度 - 从config读取
    private double getKnockback() {
        return YueHengConfig.QINGNIAO_KNOCKBACK.get();
    }

    // 最大存在时间 (ticks) - 从config读取
    private int getMaxLifetime() {
        return YueHengConfig.QINGNIAO_LIFETIME_TICKS.get();
    }
    // ===============================================

    private Vec3 flyDirection = Vec3.f_82478_;

    // 记录已被伤害的玩家UUID（每个玩家只伤害一次）
    private final Set<UUID> damagedPlayers = new HashSet<>();

    private static final int DAMAGE_COOLDOWN = 20;

    // 引用创建这个 QingNiaoEntity 的 BOSS，用于伤害来源
    private YueHengEntity sourceBoss;

    public QingNiaoEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // 设置为 noPhysics，不与方块碰撞
    }

    @Override
    protected void m_8097_() {
        // Default lifetime of 140 applies until setLifetime or m_7378_ overwrites it.
        this.f_19804_.m_135372_(DATA_LIFETIME, 140);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 移动
        if (!flyDirection.equals(Vec3.f_82478_)) {
            // flyDirection is already normalized by setFlyDirection, so the step length equals the
            // configured speed: direction (3,0,4) becomes (0.6,0,0.8), and at speed 0.5 the step
            // is (0.3,0,0.4).
            Vec3 movement = flyDirection.m_82490_(getFlySpeed());
            this.m_6034_(
                this.m_20185_() + movement.f_82479_,
                this.m_20186_() + movement.f_82480_,
                this.m_20189_() + movement.f_82481_
            );
        }

        // 服务端碰撞检测
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel) {
            // Both conditions must hold, so clients only move and count down and never deal damage
            // or knockback.
            checkPlayerCollision();
        }

        // 存活时间
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        // A value of N makes the entity call m_146870_ on call N+1: with 2, the counter goes 2→1,
        // then 1→0, then the third call sees 0; zero or negative values trigger it on the next
        // call.
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_();
        }
    }

    /**
     * Every player inside a box centred on the entity is damaged and knocked back, but only on the
     * first call that finds them; later overlaps are skipped through damagedPlayers.
     */
    private void checkPlayerCollision() {
        // 从 config 读取碰撞箱尺寸
        int hitboxLength = YueHengConfig.QINGNIAO_HITBOX_LENGTH.get();
        int hitboxHeight = YueHengConfig.QINGNIAO_HITBOX_HEIGHT.get();

        // 以中心为参考点，创建AABB
        double halfLength = hitboxLength / 2.0;
        double halfHeight = hitboxHeight / 2.0;

        // The config sizes are whole numbers halved, so length 5 and height 3 give a box reaching
        // 2.5 on x and z and 1.5 on y from the entity's coordinates.
        AABB hitbox = new AABB(
                this.m_20185_() - halfLength,
            this.m_20186_() - halfHeight,
                this.m_20189_() - halfLength,
                this.m_20185_() + halfLength,
            this.m_20186_() + halfHeight,
                this.m_20189_() + halfLength
        );

        List<Player> players = this.m_9236_().m_45976_(Player.class, hitbox);

        for (Player player : players) {
            // 检查是否已经伤害过这个玩家
            if (!damagedPlayers.contains(player.m_20148_())) {
                // 使用 BOSS 作为伤害来源
                DamageSource damageSource = this.m_9236_().m_269111_().m_269333_(sourceBoss != null ? sourceBoss : null);
                player.m_6469_(damageSource, getDamage());

                // 击退：从实体中心到玩家的方向
                Vec3 knockbackDir = player.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // A near-zero vector means the player stands at the entity's coordinates; the
                // reversed flight direction is used instead, and it is itself zero if no direction
                // was ever set.
                if (knockbackDir.m_82556_() < 0.001) {
                    // 如果距离太近，使用飞行方向的反方向
                    knockbackDir = flyDirection.m_82548_().m_82541_();
                }
                double knockback = getKnockback();
                // Only x and z scale with knockback, and y is fixed at 0.1: a player due +X at
                // strength 1.5 gets (1.5, 0.1, 0).
                player.m_5997_(
                    knockbackDir.f_82479_ * knockback,
                    0.1,
                    knockbackDir.f_82481_ * knockback
                );

                // 记录已伤害
                damagedPlayers.add(player.m_20148_());
            }
        }
    }

    // 设置飞行方向
    public void setFlyDirection(Vec3 direction) {
        // Normalizing here keeps the per-call step equal to the fly speed whatever the length of
        // the vector passed in.
        this.flyDirection = direction.m_82541_();
    }

    // 设置来源 BOSS，用于伤害计算
    public void setSourceBoss(YueHengEntity boss) {
        this.sourceBoss = boss;
    }

    // 设置存活时间
    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    // 获取存活时间
    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        this.f_19804_.m_135381_(DATA_LIFETIME, compound.m_128451_("Lifetime"));
        // Without FlyX the direction stays at its default, so an entity saved without these keys
        // does not move.
        if (compound.m_128441_("FlyX")) {
            this.flyDirection = new Vec3(
                compound.m_128459_("FlyX"),
                compound.m_128459_("FlyY"),
                compound.m_128459_("FlyZ")
            );
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // The direction is saved as stored, already normalized, so m_7378_ can restore it without
        // normalizing again.
        compound.m_128405_("Lifetime", this.f_19804_.m_135370_(DATA_LIFETIME));
        compound.m_128347_("FlyX", flyDirection.f_82479_);
        compound.m_128347_("FlyY", flyDirection.f_82480_);
        compound.m_128347_("FlyZ", flyDirection.f_82481_);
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

    /**
     * The bound is 16384 = 128², so by the comment below the entity renders up to 128 blocks away.
     */
    @Override
    public boolean m_6783_(double distance) {
        // 渲染距离平方上限
        return distance < 16384.0;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with transition time 0 keeps looping "idle" for the whole lifetime.
        AnimationController<QingNiaoEntity> controller = new AnimationController<>(this, "controller", 0, state -> {
            return state.setAndContinue(FLY_ANIM);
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
