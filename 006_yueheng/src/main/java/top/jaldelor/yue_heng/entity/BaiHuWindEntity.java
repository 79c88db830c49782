/*
 * Implements a homing wind projectile aimed at one player. Each update spends one unit of a synced
 * lifetime counter and emits cloud particles. On the server it then resolves the target by UUID,
 * moves straight toward it at the configured speed and, once within 1.5 blocks, damages it,
 * applies weakness and removes itself. An empty-handed hit from a player shoves it about a block
 * away instead of destroying it. Only the lifetime and target UUID are saved; the source boss is
 * kept in memory only.
 */
package top.jaldelor.yue_heng.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.phys.Vec3;

import top.jaldelor.yue_heng.config.YueHengConfig;

/**
 * 白虎风攻击实体
 * - 追踪玩家
 * - 到达后造成伤害并给予虚弱
 * - 空手攻击可击退风
 */
public class BaiHuWindEntity extends Entity {

    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
            SynchedEntityData.m_135353_(BaiHuWindEntity.class, EntityDataSerializers.f_135028_);

    // 追踪目标玩家
    @Nullable
    private UUID targetPlayerUUID;
    
    // 发射此实体的 Boss
    @Nullable
    private YueHengEntity sourceBoss;

    // 使用配置值
    private double getChaseSpeed() {
        return YueHengConfig.BAIHU_WIND_SPEED.get();
    }

    // 粒子效果
    private static final int PARTICLE_COUNT = 40;


    public BaiHuWindEntity(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true; // no physics
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_LIFETIME, 100);
    }

    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    public void setTargetPlayer(@Nullable Player player) {
        this.targetPlayerUUID = player != null ? player.m_20148_() : null;
    }
    
    public void setSourceBoss(@Nullable YueHengEntity boss) {
        this.sourceBoss = boss;
    }

    @Nullable
    public Player getTargetPlayer() {
        if (this.targetPlayerUUID == null) return null;
        // Returns null on the client, since lookup by UUID needs the server level. A missing
        // entity, a non-player or a player failing the m_6084_ check also gives null.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return null;
        Entity entity = serverLevel.m_8791_(this.targetPlayerUUID);
        if (entity instanceof Player player && player.m_6084_()) {
            return player;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // 生命周期检查
        int lifetime = getLifetime();
        // A counter at or below 0 removes the wind before it moves or hits, so setLifetime(0) ends
        // it on the next update; the default of 100 allows 100 moving updates.
        if (lifetime <= 0) {
            this.m_146870_();
            return;
        }
        setLifetime(lifetime - 1);

        // 产生粒子效果
        spawnParticles();

        // 追踪目标
        if (!this.m_9236_().f_46443_) {
            Player target = getTargetPlayer();
            if (target == null || !target.m_6084_()) {
                this.m_146870_();
                return;
            }

            // 追踪玩家
            chaseTarget(target);

            // 检查是否到达玩家
            double distance = this.m_20270_(target);
            if (distance < 1.5) {
                onHitPlayer(target);
            }
        }
    }

    /**
     * 产生风的粒子效果
     */
    private void spawnParticles() {
        // Particles are sent only through the server level, so on the client this does nothing.
        // The loop emits 10 per update, with x and z offsets in [-0.75, 0.75) and y offsets in [0,
        // 1.5).
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // 在实体周围生成白色云彩粒子模拟风
            for (int i = 0; i < 10; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double offsetY = this.f_19796_.m_188500_() * 1.5;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                serverLevel.m_8767_(
                        ParticleTypes.f_123751_, // 白色云彩粒子
                        this.m_20185_() + offsetX,
                        this.m_20186_() + offsetY,
                        this.m_20189_() + offsetZ,
                        1, 0, 0, 0, 0
                );
            }
        }
    }

    /**
     * 追踪目标玩家（类似弓箭的追踪效果）
     */
    private void chaseTarget(Player target) {
        // 计算朝向目标的方向（瞄准玩家中心）
        Vec3 direction = target.m_20182_().m_82520_(0, 1.0, 0)
                .m_82546_(this.m_20182_()).m_82541_();
        
        // 直接设置速度向量（像弓箭一样）
        Vec3 movement = direction.m_82490_(getChaseSpeed());
        // The full speed is applied every update with no turning limit, so the path re-aims at
        // once as the player moves. At speed 0.5, a target 10 blocks away comes within 1.5 blocks
        // after about 17 updates.
        m_20256_(movement);
        
        // 移动实体位置
        this.m_6034_(
            this.m_20185_() + movement.f_82479_,
            this.m_20186_() + movement.f_82480_,
            this.m_20189_() + movement.f_82481_
        );
        
        // 更新实体朝向（让风像弓箭一样朝向移动方向）
        float yaw = (float)(Math.atan2(direction.f_82481_, direction.f_82479_) * (180.0 / Math.PI)) - 90.0f;
        // Yaw comes from the horizontal direction. Heading toward +z gives atan2(1,0) = 90°, minus
        // 90 = 0°; heading toward +x gives -90°.
        this.m_146922_(yaw);
    }

    /**
     * 命中玩家
     */
    private void onHitPlayer(Player player) {
        // 造成伤害
        float damage = YueHengConfig.BAIHU_WIND_DAMAGE.get().floatValue();
        
        // 如果有 sourceBoss，使用 mobAttack 伤害类型，否则使用无攻击者的伤害
        net.minecraft.world.damagesource.DamageSource damageSource;
        if (sourceBoss != null) {
            // 使用 mobAttack 伤害类型，指定 Boss 为攻击者
            damageSource = player.m_269291_().m_269333_(sourceBoss);
        } else {
            damageSource = player.m_269291_().m_269425_();
        }
        
        // The damage result is not checked. Weakness and removal follow either way, so each wind
        // hits at most once.
        player.m_6469_(damageSource, damage);

        // 给予虚弱效果
        int weaknessDuration = YueHengConfig.BAIHU_WIND_WEAKNESS_DURATION_TICKS.get();
        int weaknessAmplifier = YueHengConfig.BAIHU_WIND_WEAKNESS_AMPLIFIER.get();
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19613_,
                weaknessDuration,
                weaknessAmplifier
        ));

        // 移除实体
        this.m_146870_();
    }

    /**
     * 空手攻击可击退风
     */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        // Only a player attacker with an empty hand deflects the wind; every other source returns
        // false and leaves it untouched.
        if (attacker instanceof Player player && player.m_21205_().m_41619_()) {
            // 击退效果 - 弹开风
            Vec3 knockbackDir = this.m_20182_().m_82546_(player.m_20182_()).m_82541_();
            // Pushes the wind up to one block horizontally away from the player and keeps its
            // height. The next server update re-aims it at the target, so this only delays the
            // hit.
            this.m_6034_(
                this.m_20185_() + knockbackDir.f_82479_,
                this.m_20186_(),
                this.m_20189_() + knockbackDir.f_82481_
            );
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6097_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each key is read only when present, so a tag without Lifetime keeps the default of 100.
        if (tag.m_128441_("Lifetime")) {
            setLifetime(tag.m_128451_("Lifetime"));
        }
        if (tag.m_128403_("TargetPlayer")) {
            this.targetPlayerUUID = tag.m_128342_("TargetPlayer");
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifetime", getLifetime());
        if (this.targetPlayerUUID != null) {
            tag.m_128362_("TargetPlayer", this.targetPlayerUUID);
        }
    }
}
