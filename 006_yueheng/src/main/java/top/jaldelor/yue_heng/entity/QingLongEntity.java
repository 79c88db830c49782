/*
 * Shows a fixed decoration that stays at its first-update position and turns horizontally toward
 * the nearest player. The server picks the nearest player in the configured detection range that
 * passes the filter, and writes the target yaw to synched data. Both sides then step the current
 * yaw toward that target by at most 5 degrees per update, so the turn looks smooth on clients. A
 * synced counter, 200 by default and the only saved value, removes the entity when it runs out,
 * and the idle clip loops for its whole life.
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

/**
 * 青龙实体 - 纯装饰物
 * - 零伤害
 * - 无碰撞
 * - 固定位置
 * - 持续循环动画
 * - 水平旋转跟随玩家
 */
public class QingLongEntity extends Entity implements GeoEntity {

    // 剩余生命周期（tick）
    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
            SynchedEntityData.m_135353_(QingLongEntity.class, EntityDataSerializers.f_135028_);

    // 目标水平旋转角度（度数）
    private static final EntityDataAccessor<Float> DATA_TARGET_YAW =
            SynchedEntityData.m_135353_(QingLongEntity.class, EntityDataSerializers.f_135029_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // idle 动画持续播放
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin()
            .thenLoop("idle");

    // 出生位置（锁定不动）
    private double spawnX, spawnY, spawnZ;
    /**
     * Not saved; after a reload the lock is taken again at the first update.
     */
    private boolean positionLocked = false;

    // 旋转速度（度/tick）
    private static final float ROTATION_SPEED = 5.0F;

    public QingLongEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // no physics
    }

    @Override
    protected void m_8097_() {
        // 默认生命周期
        this.f_19804_.m_135372_(DATA_LIFETIME, 200);
        // 默认旋转角度
        this.f_19804_.m_135372_(DATA_TARGET_YAW, 0.0F);
    }

    @Override
    public void m_8119_() {
        // 保存上一tick的yaw用于平滑插值
        this.f_19859_ = this.m_146908_();
        
        super.m_8119_();

        // 第一次 tick 时记录出生位置
        if (!positionLocked) {
            spawnX = m_20185_();
            spawnY = m_20186_();
            spawnZ = m_20189_();
            positionLocked = true;
        }

        // 永远强制在出生位置
        m_6034_(spawnX, spawnY, spawnZ);
        m_20334_(0, 0, 0);

        // 仅服务器端查找玩家并更新目标旋转角度
        if (!this.m_9236_().f_46443_) {
            calculateTargetYaw();
        }
        
        // 两端都执行平滑旋转动画
        float targetYaw = this.f_19804_.m_135370_(DATA_TARGET_YAW);
        float currentYaw = this.m_146908_();
        // Turning from 0° to a target of 90° takes 18 updates at 5° each; the step stays the same
        // however far away the player is.
        float newYaw = Mth.m_14148_(currentYaw, targetYaw, ROTATION_SPEED);
        this.m_146922_(newYaw);

        // 生命周期倒计时
        int lifetime = this.f_19804_.m_135370_(DATA_LIFETIME);
        // The default of 200 counts down to 0 over 200 updates, and removal comes on the 201st.
        if (lifetime > 0) {
            this.f_19804_.m_135381_(DATA_LIFETIME, lifetime - 1);
        } else {
            this.m_146870_(); // 消失
        }
    }

    /**
     * 计算目标旋转角度（仅指向最近的玩家）
     */
    private void calculateTargetYaw() {
        // 在配置的检测范围内搜索最近的玩家
        double range = YueHengConfig.DETECTION_RANGE.get();
        // The search volume is a cube, so a player in its corner can be up to range × √3 away;
        // with a range of 32 that is about 55 blocks.
        AABB searchBox = new AABB(
                m_20185_() - range, m_20186_() - range, m_20189_() - range,
                m_20185_() + range, m_20186_() + range, m_20189_() + range
        );
        
        List<Player> players = this.m_9236_().m_6443_(Player.class, searchBox,
                p -> !p.m_5833_() && p.m_6084_());
        
        // With no player in range, the stored target yaw is left unchanged, so the entity finishes
        // turning toward the last direction and then holds it.
        if (!players.isEmpty()) {
            // 找到距离最近的玩家
            Player nearestPlayer = null;
            double minDistSq = Double.MAX_VALUE;
            
            for (Player player : players) {
                // Squared distances are compared, which avoids a square root. Because the test is
                // a strict <, a tie keeps the player found first in the list.
                double distSq = this.m_20280_(player);
                if (distSq < minDistSq) {
                    minDistSq = distSq;
                    nearestPlayer = player;
                }
            }
            
            if (nearestPlayer != null) {
                // 计算朝向最近玩家的角度
                double dx = nearestPlayer.m_20185_() - this.m_20185_();
                double dz = nearestPlayer.m_20189_() - this.m_20189_();
                // A player due +z gives atan2(dz,dx) = 90°, minus 90 = 0°; a player due +x gives
                // -90°. The wind entity uses the same convention for its heading.
                float targetYaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                
                this.f_19804_.m_135381_(DATA_TARGET_YAW, targetYaw);
            }
        }
    }

    /**
     * 设置生命周期
     */
    public void setLifetime(int ticks) {
        // No cap is applied, and a value of 0 or less removes the entity on the next update.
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
        return this.m_20191_().m_82400_(10.0); // 可视范围稍大
    }

    // ========== GeckoLib ==========
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        var controller = new AnimationController<>(this, "controller", 0, state -> {
            // 持续循环播放 idle 动画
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
