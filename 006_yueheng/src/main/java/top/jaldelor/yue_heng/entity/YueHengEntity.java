/*
 * Runs a stationary boss monster whose server-side tick applies player-scaled health once,
 * advances a SkillManager, copies its state into synced entity data, switches combat on or off by
 * scanning for nearby players, and turns toward the nearest player. The synced keys declared at
 * the top are the shared state: the server writes them, and the client-side animation predicate
 * reads them, so the getters work on both sides while skillManager exists only on the server.
 * Incoming damage passes, in order, a SKILL3 immunity check, a random dodge and a per-hit cap that
 * three overrides apply. The movement, push and knockback overrides discard or filter what they
 * receive.
 */
package top.jaldelor.yue_heng.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

import top.jaldelor.yue_heng.config.YueHengConfig;
import top.jaldelor.yue_heng.entity.skill.SacredBeast;
import top.jaldelor.yue_heng.entity.skill.SkillManager;
import top.jaldelor.yue_heng.entity.skill.SkillState;
import top.jaldelor.yue_heng.registry.ModSounds;

/**
 * 悦恒Boss实体
 * 使用GeckoLib动画，禁止推动/击退/移动
 */
public class YueHengEntity extends Monster implements GeoEntity {

    private static final Logger LOGGER = LoggerFactory.getLogger(YueHengEntity.class);

    /**
     * Combat flag, set when a player enters range, when a hit lands or when a dodge happens, and
     * cleared in checkPlayersInRange once no player remains; it is the only custom key written to
     * the save tag.
     */
    private static final EntityDataAccessor<Boolean> DATA_IN_COMBAT =
            SynchedEntityData.m_135353_(YueHengEntity.class, EntityDataSerializers.f_135035_);

    // 当前展示的神兽印Buff（-1表示无Buff，其余为神兽序号）
    private static final EntityDataAccessor<Integer> DATA_CURRENT_BEAST =
            SynchedEntityData.m_135353_(YueHengEntity.class, EntityDataSerializers.f_135028_);

    // 用户选中等待加持的神兽印（-1表示无选中，其余为神兽序号）
    private static final EntityDataAccessor<Integer> DATA_SELECTED_BEAST =
            SynchedEntityData.m_135353_(YueHengEntity.class, EntityDataSerializers.f_135028_);

    // 当前技能状态（SkillState的序号）
    private static final EntityDataAccessor<Integer> DATA_SKILL_STATE =
            SynchedEntityData.m_135353_(YueHengEntity.class, EntityDataSerializers.f_135028_);

    // 技能5是否正在冲刺
    private static final EntityDataAccessor<Boolean> DATA_SKILL5_DASHING =
            SynchedEntityData.m_135353_(YueHengEntity.class, EntityDataSerializers.f_135035_);

    // 渲染隐藏标志
    private static final EntityDataAccessor<Boolean> DATA_RENDER_HIDDEN =
            SynchedEntityData.m_135353_(YueHengEntity.class, EntityDataSerializers.f_135035_);

    // 标记配置属性是否已应用
    private boolean configApplied = false;

    /**
     * GeckoLib animation cache returned by getAnimatableInstanceCache, created once per entity
     * instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // 动画定义
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    /**
     * The three skill animations use thenPlay rather than thenLoop, so each runs once when the
     * predicate loads it, while idle loops.
     */
    private static final RawAnimation SKILL_1_ANIM = RawAnimation.begin().thenPlay("skill_1");
    private static final RawAnimation SKILL_2_ANIM = RawAnimation.begin().thenPlay("skill_2");
    private static final RawAnimation SKILL_5_ANIM = RawAnimation.begin().thenPlay("skill_5");

    // Boss技能管理器
    private SkillManager skillManager;

    // 记录上一个动画状态，用于检测状态变化
    private SkillState lastAnimState = null;
    /**
     * Paired with lastAnimState so the predicate can notice a dash starting or stopping while the
     * state stays SKILL5.
     */
    private boolean lastSkill5Dashing = false;

    /**
     * The SkillManager is built only when f_46443_ is false, so on the client skillManager stays
     * null; the tick, reset and sync paths below check for null before using it.
     */
    public YueHengEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // 不立即应用配置属性，等tick时应用（确保所有属性已加载）
        this.m_21530_();  // 标记为需要持久化，Boss不会自然消失
        this.f_21364_ = 500;  // 击杀经验
        // 初始化技能管理器（服务端）
        if (!level.f_46443_) {
            this.skillManager = new SkillManager(this);
            LOGGER.info("[YueHeng] 构造函数被调用 - 新实体创建, isClientSide: {}", level.f_46443_);
        }
    }

    /**
     * Base attributes for registration; the 999 max health is only a placeholder that
     * applyConfigAttributes replaces on the first server tick.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 999.0)  // 最大生命值初始值，tick时会更新为配置值
                .m_22268_(Attributes.f_22278_, 1.0)  // 完全击退抗性
                .m_22268_(Attributes.f_22279_, 0.0)  // 移动速度为0
                .m_22268_(Attributes.f_22281_, 15.0)
                .m_22268_(Attributes.f_22277_, 64.0);
    }

    /**
     * 应用配置中的属性值
     * 在服务端tick时调用，确保玩家数据已加载
     */
    private void applyConfigAttributes() {
        // 获取配置值
        double baseHealth = YueHengConfig.BOSS_BASE_HEALTH.get();
        // Max health is base plus a bonus per counted player; e.g. base 1000, bonus 200 and three
        // players gives 1600.
        double healthPerPlayer = YueHengConfig.BOSS_HEALTH_PER_PLAYER.get();

        // 计算在线玩家数
        int onlinePlayerCount = 1;
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            MinecraftServer server = serverLevel.m_7654_();
            if (server != null) {
                // Floored at 1, so a count of zero or a non-server level still yields base plus
                // one bonus.
                onlinePlayerCount = Math.max(1, server.m_7416_());
            }
        }

        // 计算最大血量：基础血量 + 在线玩家数 × 每玩家加成
        double configMaxHealth = baseHealth + (onlinePlayerCount * healthPerPlayer);

        if (this.m_21051_(Attributes.f_22276_) != null) {
            this.m_21051_(Attributes.f_22276_).m_22100_(configMaxHealth);
            // 如果当前血量超过新的最大值，设置为最大值
            if (this.m_21223_() > configMaxHealth) {
                // Requests health at the new maximum when current health is above it, so health
                // never sits over the lowered cap.
                this.m_21153_((float) configMaxHealth);
            }
            // 如果血量过低或处于非战斗状态，设置为满血
            if (this.m_21223_() <= 20.0F || !isInCombat()) {
                // A fresh or idle boss therefore starts full, and one near death is refilled
                // instead of resuming at a sliver.
                this.m_21153_((float) configMaxHealth);
            }
            LOGGER.info("[YueHeng] 应用配置属性 - 在线玩家: {}, 最大生命值: {}", onlinePlayerCount, configMaxHealth);
        }
    }

    /**
     * Registers every synced key with its starting value: not in combat, no displayed or selected
     * beast (-1), IDLE skill state, not dashing, not hidden.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_IN_COMBAT, false);
        this.f_19804_.m_135372_(DATA_CURRENT_BEAST, -1);  // 默认无Buff
        this.f_19804_.m_135372_(DATA_SELECTED_BEAST, -1);  // 默认无选中
        this.f_19804_.m_135372_(DATA_SKILL_STATE, SkillState.IDLE.ordinal());
        this.f_19804_.m_135372_(DATA_SKILL5_DASHING, false);
        this.f_19804_.m_135372_(DATA_RENDER_HIDDEN, false);
    }

    /**
     * Left empty so no goals are registered; facing and combat come from the tick logic in this
     * class.
     */
    @Override
    protected void m_8099_() {
        // 禁用所有AI目标，Boss完全由我们手动控制
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // All boss logic runs only on the server; the client learns the results through the synced
        // keys.
        if (!this.m_9236_().f_46443_) {
            // 首次tick时应用配置属性（确保玩家已加载）
            if (!configApplied) {
                LOGGER.info("[YueHeng] 首次tick - 当前血量: {}/{}, configApplied: {}",
                    this.m_21223_(), this.m_21233_(), configApplied);
                // configApplied is set right after the call, so this runs once per construction or
                // load, not every tick; a later change in the player count is not picked up until
                // the next load.
                applyConfigAttributes();
                configApplied = true;
                LOGGER.info("[YueHeng] 首次检查后 - 当前血量: {}/{}", this.m_21223_(), this.m_21233_());
            }

            // 更新技能管理器
            if (skillManager != null) {
                // State is synced right after the manager ticks, so faceNearestPlayer, hurt and
                // the client animation all see this tick's state.
                skillManager.tick();
                // 同步技能状态到DataTracker
                syncSkillState();
            }

            // 检测范围内是否有玩家，进入/退出战斗状态
            checkPlayersInRange();

            // 非技能1-4状态时每tick面向最近玩家
            this.faceNearestPlayer();
        }
    }

    /**
     * 检测范围内是否有玩家
     * 如果有玩家，进入战斗状态；如果没有，退出战斗并重置
     */
    private void checkPlayersInRange() {
        // The search box is a cube of half-side range around the boss; e.g. range 32 gives a
        // 64-block cube, so a player near a corner counts even about 55 blocks away in a straight
        // line.
        double range = YueHengConfig.DETECTION_RANGE.get();
        AABB area = new AABB(
                this.m_20185_() - range, this.m_20186_() - range, this.m_20189_() - range,
                this.m_20185_() + range, this.m_20186_() + range, this.m_20189_() + range);

        List<Player> nearbyPlayers = this.m_9236_().m_6443_(Player.class, area,
                p -> !p.m_5833_() && p.m_6084_());

        // Only transitions act: an empty list while already out of combat does nothing, so the
        // reset below runs once per departure.
        if (nearbyPlayers.isEmpty()) {
            // 没有玩家，退出战斗并完全重置（血量、战斗状态、技能状态、动画状态）
            if (isInCombat()) {
                float maxHealth = this.m_21233_();
                // Full heal on leaving combat; this raises health, so the per-hit loss limit in
                // the health override does not interfere.
                this.m_21153_(maxHealth);
                setInCombat(false);
                // 重置技能管理器
                if (skillManager != null) {
                    // The skill manager is reset and the state re-synced here because this tick's
                    // own sync already ran before the check; without it clients would see the old
                    // state until the next tick.
                    skillManager.reset();
                }
                // 重置动画状态缓存
                lastAnimState = null;
                // 同步技能状态到客户端
                syncSkillState();
                LOGGER.info("[YueHeng] 玩家离开boss范围，已完全重置状态，血量: {}/{}", this.m_21223_(), maxHealth);
            }
        } else {
            // 有玩家在范围内，进入战斗状态
            if (!isInCombat()) {
                // Entering combat only flips the flag; health is left as it is.
                setInCombat(true);
                LOGGER.info("[YueHeng] 玩家进入boss范围，自动进入战斗状态");
            }
        }
    }

    /**
     * 每tick面向最近玩家
     * 技能1-4期间不在这里处理朝向
     */
    private void faceNearestPlayer() {
        // Reads the synced skill state that tick has just refreshed, and leaves rotation to other
        // code in SKILL1 through SKILL4.
        SkillState currentState = getCurrentSkillState();

        // 技能1-4期间不在这里处理朝向
        if (currentState == SkillState.SKILL1 || currentState == SkillState.SKILL2 ||
            currentState == SkillState.SKILL3 || currentState == SkillState.SKILL4) {
            return;
        }

        // 其他状态下每tick面向最近玩家
        double range = YueHengConfig.DETECTION_RANGE.get();
        Player nearestPlayer = this.m_9236_().m_45930_(this, range);
        if (nearestPlayer != null) {
            // Unlike the combat scan, only the m_5833_ test is applied here, not m_6084_.
            if (!nearestPlayer.m_5833_()) {
                // 正常转向玩家（30度/tick速度）
                this.m_21563_().m_24960_(nearestPlayer, 30.0F, 30.0F);

                // 直接更新朝向确保立即转向
                double dx = nearestPlayer.m_20185_() - this.m_20185_();
                double dz = nearestPlayer.m_20189_() - this.m_20189_();
                // Yaw comes from atan2 of the horizontal offset, converted from radians to degrees
                // and shifted by 90; e.g. a player straight along +z (dx 0, dz 5) gives 90 degrees
                // and yaw 0, one along +x gives yaw -90.
                float targetYaw = (float) (Math.atan2(dz, dx) * 57.29577951308232) - 90.0F;
                // The same yaw is written through three setters at once, so the facing takes
                // effect this tick rather than only through the 30-per-tick turn requested above.
                this.m_146922_(targetYaw);
                this.m_5616_(targetYaw);
                this.m_5618_(targetYaw);
            }
        }
    }

    /**
     * 同步技能状态到DataTracker
     */
    private void syncSkillState() {
        if (skillManager != null) {
            // Stored as the enum ordinal; getCurrentSkillState maps it back through
            // SkillState.values(), so the enum order defines the synced numbers.
            this.f_19804_.m_135381_(DATA_SKILL_STATE, skillManager.getCurrentState().ordinal());
        }
    }

    /**
     * Order matters: SKILL3 immunity first, then the dodge roll, then the per-hit cap, so no dodge
     * is rolled during SKILL3 and a dodge skips all damage. Returning false means the hit did not
     * land; combat starts on any landed hit.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 检查技能3（无敌状态）- 免疫所有伤害
        SkillState currentState = getCurrentSkillState();
        if (currentState == SkillState.SKILL3) {
            return false;  // skill3中完全免疫伤害
        }

        // 检查闪避逻辑：闪避成功则不受伤害
        if (tryDodge(source)) {
            return false;  // 闪避成功，免疫伤害
        }

        // 限制每次伤害值不超过配置的最大值
        float maxDamage = (float) (double) YueHengConfig.BOSS_MAX_DAMAGE_PER_HIT.get();
        // Example: with a configured cap of 50, a 120-point hit reaches the parent as 50, and a
        // 30-point hit passes unchanged.
        float cappedAmount = Math.min(amount, maxDamage);

        boolean hurt = super.m_6469_(source, cappedAmount);
        if (hurt && !isInCombat()) {
            setInCombat(true);
        }
        return hurt;
    }

    /**
     * 闪避逻辑：将Boss移动到攻击者背后，播放音效和粒子
     * @return true 如果闪避成功，false 否则
     */
    private boolean tryDodge(DamageSource source) {
        // Dodging needs a ServerLevel for particles and the teleport, so the client side returns
        // before the cast below.
        if (this.m_9236_().f_46443_) {
            return false;
        }

        // 检查闪避是否启用
        if (!YueHengConfig.BOSS_DODGE_ENABLED.get()) {
            return false;
        }

        // 检查是否在攻击状态（攻击时不能闪避）
        SkillState currentState = getCurrentSkillState();
        // Dodging is allowed only while IDLE or in COOLDOWN, so an active skill always takes the
        // hit.
        if (currentState != SkillState.IDLE && currentState != SkillState.COOLDOWN) {
            return false;
        }

        // 计算闪避概率
        double dodgeChance = YueHengConfig.BOSS_DODGE_CHANCE.get();
        // The random draw happens before the attacker check, so a passing roll against a source
        // with no living attacker still ends in false and the damage proceeds.
        if (this.f_19796_.m_188500_() > dodgeChance) {
            return false;
        }

        // 获取攻击者
        var attacker = source.m_7639_();
        // Only a living attacker gives a facing to dodge behind; a source whose m_7639_ is not a
        // LivingEntity falls through to false.
        if (attacker instanceof LivingEntity livingAttacker) {
            ServerLevel serverLevel = (ServerLevel) this.m_9236_();

            // 播放粒子和音效
            int particleCount = YueHengConfig.BOSS_DODGE_PARTICLE_COUNT.get();
            // A particle count of 0 or less skips the particles, but the sound below still plays.
            if (particleCount > 0) {
                serverLevel.m_8767_(ParticleTypes.f_235902_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                    particleCount, 0, 0, 0, 0);
            }
            serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                ModSounds.DODGE.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

            // 移动到攻击者背后
            double distance = YueHengConfig.BOSS_DODGE_DISTANCE.get();
            // 计算攻击者背后方向（朝向的反方向）
            var lookVec = livingAttacker.m_20154_();
            // The behind point is the attacker position minus the normalized look vector times
            // distance; e.g. an attacker at x 10, z 0 looking along +x with distance 3 puts the
            // boss at x 7, z 0.
            var behindDir = lookVec.m_82541_();
            // 在攻击者背后放置Boss
            var targetPos = livingAttacker.m_20182_().m_82546_(behindDir.m_82490_(distance));
            // Height is taken from the attacker rather than the offset point, so when the attacker
            // looks up or down only the horizontal part is used, and the boss lands less than the
            // full distance away.
            this.m_6021_(targetPos.f_82479_, livingAttacker.m_20186_(), targetPos.f_82481_);

            // 进入战斗状态
            if (!isInCombat()) {
                // A dodge counts as engagement even though no damage was taken.
                setInCombat(true);
            }

            return true;
        }

        return false;
    }

    /**
     * 限制实际受到的伤害
     * 对于经过hurt()调用的伤害已在hurt()中限制，这里再限制一次
     */
    @Override
    protected void m_6475_(DamageSource source, float amount) {
        // 限制每次伤害值不超过配置的最大值
        float maxDamage = (float) (double) YueHengConfig.BOSS_MAX_DAMAGE_PER_HIT.get();
        // Repeating the same min is harmless for amounts already capped in hurt; e.g. 50 stays 50
        // with a cap of 50.
        float cappedAmount = Math.min(amount, maxDamage);
        super.m_6475_(source, cappedAmount);
    }

    // 记录上一次的血量，用于限制血量变化
    private float lastKnownHealth = -1;

    /**
     * 重写setHealth来限制血量变化
     * 只在血量损失超过限制时才修正
     */
    @Override
    public void m_21153_(float health) {
        // 初始化记录的血量
        if (lastKnownHealth < 0) {
            // On first use the remembered value is seeded from current health, or from the
            // requested value if current health is not positive.
            lastKnownHealth = this.m_21223_();
            if (lastKnownHealth <= 0) {
                lastKnownHealth = health;
            }
        }

        float currentHealth = this.m_21223_();
        // Only decreases are limited: current 300, requested 200 and cap 50 give a loss of 100, so
        // 250 is set instead; requests that raise or keep health pass unchanged.
        float healthLoss = currentHealth - health;

        // 如果血量损失超过限制，需要限制
        if (healthLoss > 0) {
            float maxDamage = (float) (double) YueHengConfig.BOSS_MAX_DAMAGE_PER_HIT.get();
            if (healthLoss > maxDamage) {
                // 限制血量损失
                health = currentHealth - maxDamage;
            }
        }

        super.m_21153_(health);
        // lastKnownHealth is refreshed from the resulting health after every call.
        lastKnownHealth = this.m_21223_();
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // Parent death handling runs first; then, on the server only, the configured command runs
        // if it is non-null and non-empty.
        super.m_6667_(damageSource);
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            MinecraftServer server = serverLevel.m_7654_();
            String command = YueHengConfig.DEATH_COMMAND.get();
            if (command != null && !command.isEmpty()) {
                // 去掉命令开头的斜杠（如果有的话）
                if (command.startsWith("/")) {
                    // Only one leading slash is removed, so "/say hi" becomes "say hi" before
                    // dispatch.
                    command = command.substring(1);
                }
                // 使用boss位置执行命令
                CommandSourceStack source = server.m_129893_()
                        .m_81348_(this.m_20182_())
                        .m_81327_(serverLevel);
                server.m_129892_().m_230957_(source, command);
            }
        }
    }

    /**
     * Ignoring knockback here backs up the full knockback resistance attribute and the velocity
     * filter below.
     */
    @Override
    public void m_147240_(double strength, double x, double z) {
        // 完全禁止击退
    }

    /**
     * Outgoing attacks are refused during SKILL3, matching the damage immunity in that state.
     */
    @Override
    public boolean m_7327_(Entity target) {
        // 技能3中无法攻击
        SkillState currentState = getCurrentSkillState();
        if (currentState == SkillState.SKILL3) {
            return false;  // skill3中无法攻击
        }
        return super.m_7327_(target);
    }

    @Override
    public boolean m_6094_() {
        return false;  // 不可被推动
    }

    @Override
    public void m_5997_(double x, double y, double z) {
        // 禁止被推动
    }

    @Override
    protected void m_6138_() {
        // 不推动其他实体
    }

    /**
     * Any request with negative y keeps only that y, e.g. (0.5, -0.08, 0.2) becomes (0, -0.08, 0),
     * so the boss can still fall; zero or upward requests become all zeros.
     */
    @Override
    public void m_20334_(double x, double y, double z) {
        // 完全禁止水平方向移动，只保留向下运动
        if (y < 0) {
            // 如果有向下运动，只移除水平移动但保留向下运动
            super.m_20334_(0, y, 0);
        } else {
            // 完全禁止所有移动（包括Y轴）
            super.m_20334_(0, 0, 0);
        }
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // 远离玩家时不会消失
        return false;
    }

    @Override
    public boolean m_21532_() {
        // Boss需要持久化，永远不会消失
        return true;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // Getter/Setter
    public boolean isInCombat() {
        return this.f_19804_.m_135370_(DATA_IN_COMBAT);
    }

    public void setInCombat(boolean inCombat) {
        this.f_19804_.m_135381_(DATA_IN_COMBAT, inCombat);
    }

    /**
     * 获取当前展示的神兽印Buff
     */
    @Nullable
    public SacredBeast getCurrentDisplayBeast() {
        // Out-of-range ordinals, including the -1 default, map to null, so callers must handle the
        // no-beast case.
        int ordinal = this.f_19804_.m_135370_(DATA_CURRENT_BEAST);
        if (ordinal < 0 || ordinal >= SacredBeast.values().length) {
            return null;
        }
        return SacredBeast.values()[ordinal];
    }

    /**
     * 设置当前展示的神兽印Buff
     */
    public void setCurrentDisplayBeast(@Nullable SacredBeast beast) {
        // null is stored as -1, the same sentinel the getters treat as none.
        this.f_19804_.m_135381_(DATA_CURRENT_BEAST, beast != null ? beast.ordinal() : -1);
    }

    /**
     * 获取用户选中等待加持的神兽印
     */
    @Nullable
    public SacredBeast getSelectedBeast() {
        int ordinal = this.f_19804_.m_135370_(DATA_SELECTED_BEAST);
        if (ordinal < 0 || ordinal >= SacredBeast.values().length) {
            return null;
        }
        return SacredBeast.values()[ordinal];
    }

    /**
     * 设置用户选中等待加持的神兽印
     */
    public void setSelectedBeast(@Nullable SacredBeast beast) {
        this.f_19804_.m_135381_(DATA_SELECTED_BEAST, beast != null ? beast.ordinal() : -1);
    }

    /**
     * 获取渲染隐藏标志
     */
    public boolean isRenderHidden() {
        return this.f_19804_.m_135370_(DATA_RENDER_HIDDEN);
    }

    /**
     * 设置渲染隐藏标志
     */
    public void setRenderHidden(boolean hidden) {
        this.f_19804_.m_135381_(DATA_RENDER_HIDDEN, hidden);
    }


    /**
     * Null on the client, because the constructor creates it only on the server.
     */
    public SkillManager getSkillManager() {
        return skillManager;
    }

    /**
     * 获取当前技能状态
     */
    public SkillState getCurrentSkillState() {
        // Works on both sides because it reads the synced key rather than skillManager.
        int stateOrdinal = this.f_19804_.m_135370_(DATA_SKILL_STATE);
        SkillState[] states = SkillState.values();
        return states[stateOrdinal];
    }

    /**
     * 获取技能5是否正在冲刺
     */
    public boolean isSkill5Dashing() {
        return this.f_19804_.m_135370_(DATA_SKILL5_DASHING);
    }

    /**
     * 设置技能5冲刺状态
     */
    public void setSkill5Dashing(boolean dashing) {
        // The animation predicate reloads when this flips while the state is SKILL5.
        this.f_19804_.m_135381_(DATA_SKILL5_DASHING, dashing);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only the combat flag is added to the tag; the beast, skill, dash and hidden keys are not
        // written here.
        compound.m_128379_("InCombat", isInCombat());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Saved health goes through the parent setter so this class's per-hit limit is skipped;
        // otherwise a saved 400 restored onto fuller health would drop by only the cap.
        if (compound.m_128441_("Health")) {
            // 直接恢复存档血量，不经过单次损失上限
            super.m_21153_(compound.m_128457_("Health"));
            lastKnownHealth = this.m_21223_();
        }
        this.setInCombat(compound.m_128471_("InCombat"));
        // 从NBT加载后，重置配置应用标志，在下次tick时重新应用配置
        // 注意：不要立即应用，因为此时玩家数据可能还未完全加载
        LOGGER.info("[YueHeng] readAdditionalSaveData - 从NBT加载, 血量: {}/{}, inCombat: {}", this.m_21223_(), this.m_21233_(), compound.m_128471_("InCombat"));
        // Together with the refill rule in applyConfigAttributes, a boss saved out of combat comes
        // back at full scaled health on its next tick, while one saved in combat above 20 keeps
        // its value.
        this.configApplied = false;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller with a transition time of 0 drives all animation through predicate.
        controllers.add(new AnimationController<>(this, "main_controller", 0, this::predicate));
    }

    /**
     * Reads only synced keys; lastAnimState and lastSkill5Dashing hold the last loaded choice, so
     * an unchanged state returns CONTINUE instead of restarting the animation.
     */
    private PlayState predicate(AnimationState<YueHengEntity> event) {
        SkillState state = getCurrentSkillState();
        boolean isSkill5Dashing = isSkill5Dashing();

        // 检查状态或skill5冲刺状态是否变化
        boolean stateChanged = lastAnimState == null || state != lastAnimState;
        // Dash changes count only in SKILL5; in any other state the flag is ignored.
        boolean skill5DashingChanged = state == SkillState.SKILL5 && isSkill5Dashing != lastSkill5Dashing;

        // 如果状态没变，继续播放当前动画（不重复播放）
        if (!stateChanged && !skill5DashingChanged) {
            return PlayState.CONTINUE;
        }

        // 状态变化了，播放新动画
        lastAnimState = state;
        // Both remembered values update before the choice, so the next call with the same inputs
        // continues.
        lastSkill5Dashing = isSkill5Dashing;

        // 根据状态播放对应动画
        RawAnimation animToPlay;

        // skill5特殊处理：冲刺时播放skill_5，否则播放idle
        if (state == SkillState.SKILL5) {
            if (isSkill5Dashing) {
                animToPlay = SKILL_5_ANIM;
            } else {
                // SKILL5 without a dash shows idle; e.g. the dash flag turning false inside SKILL5
                // reloads idle even though the state did not change.
                animToPlay = IDLE_ANIM;
            }
        } else {
            // 其他状态使用原有逻辑
            animToPlay = switch (state) {
                case SKILL1 -> SKILL_1_ANIM;
                case SKILL2 -> SKILL_2_ANIM;
                // Every other state, including SKILL3, SKILL4, IDLE and COOLDOWN, falls back to
                // the looping idle.
                default -> IDLE_ANIM;
            };
        }

        // 使用setAndContinue加载动画
        return event.setAndContinue(animToPlay);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
