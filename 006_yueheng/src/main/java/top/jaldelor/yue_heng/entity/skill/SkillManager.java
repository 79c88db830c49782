/*
 * Runs a boss's attack cycle on the server, one step per call to tick. A state machine waits out a
 * start delay, picks a skill by whether players stand in front of the boss, runs that skill's
 * per-tick routine, and then sits in COOLDOWN before picking again. Each skill routine advances
 * skillTimer and skillPhase and fires hits, spawned helper entities, sounds, chat lines and
 * network packets at fixed or configured tick counts. The fields are shared across skills: each
 * startSkill method sets up its own fields, endSkill hands control back to COOLDOWN, and reset
 * discards every tracked helper entity and restores the boss's render, collision and gravity
 * flags. Key presses for the QingLong QTE arrive from outside through handleQingLongKeyPress and
 * are only recorded while a key window is open.
 */
package top.jaldelor.yue_heng.entity.skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import top.jaldelor.yue_heng.config.YueHengConfig;
import top.jaldelor.yue_heng.entity.BaiHuEntity;
import top.jaldelor.yue_heng.entity.BaiHuWindEntity;
import top.jaldelor.yue_heng.entity.ChongCiEntity;
import top.jaldelor.yue_heng.entity.QingLongEntity;
import top.jaldelor.yue_heng.entity.QingNiaoEntity;
import top.jaldelor.yue_heng.entity.XuanWuEntity;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.entity.ZaDiEntity;
import top.jaldelor.yue_heng.entity.ZhuQueEntity;
import top.jaldelor.yue_heng.network.ModNetwork;
import top.jaldelor.yue_heng.network.packet.QingLongJumpPromptPacket;
import top.jaldelor.yue_heng.network.packet.XuanWuEffectPacket;
import top.jaldelor.yue_heng.registry.ModEntities;
import top.jaldelor.yue_heng.registry.ModSounds;

/**
 * Skill manager class - Handles all skill logic
 * 
 * Skill types: 1 (slash combo), 2 (close wither slash), 3 (four sacred beasts), 4 (teleport behind player + Qing Niao), 5 (red spear thrust)
 * Skill pool: players in melee range roll 3, 1 or 2; otherwise 3, 4 or 5
 * After skill ends, there's a configurable cooldown, then randomly select next skill
 */
public class SkillManager {

    // States
    private final YueHengEntity boss;
    /**
     * Drives the dispatch in tick: IDLE rolls a skill, each SKILL state runs that skill's routine,
     * and COOLDOWN counts cooldownTimer down. Every skill returns here through endSkill.
     */
    private SkillState currentState = SkillState.IDLE;
    /**
     * Counts ticks since the current skill or sub-phase began; several skills reset it to 0 when
     * they move to a new phase, and Skill 5 uses skill5Timer instead.
     */
    private int skillTimer = 0;
    /**
     * Set from SKILL_COOLDOWN_TICKS by endSkill and counted down only while in combat, because
     * tick skips the COOLDOWN branch otherwise.
     */
    private int cooldownTimer = 0;
    private int skillPhase = 0; // Skill phase/hit count
    
    // Combat start delay - skills start 2 seconds after combat starts
    private int combatStartDelay = 0;
    /**
     * Set once combatStartDelay has counted 40 ticks, and cleared whenever tick runs outside
     * combat and outside SKILL3, so every new fight waits the delay again.
     */
    private boolean combatInitialized = false;

    // Skill 3 related (Four sacred beasts selection with cycling animation)
    private int beastCycleTimer = 0;           // Beast cycle animation timer
    private int currentBeastIndex = 0;         // Currently displayed beast index
    private boolean beastSelected = false;     // Whether beast has been selected
    private SacredBeast selectedBeastType = null;  // Selected beast type
    private final List<Vec3> zhuQuePositions = new ArrayList<>();  // Zhu Que spawn positions list
    private QingLongEntity qingLongEntity = null;
    private Vec3 bossOriginalPosition = null;
    /**
     * Zero-based index of the QTE round in progress; it is compared with QINGLONG_QTE_ROUNDS to
     * decide whether another round follows.
     */
    private int qingLongRound = 0;
    private int qingLongQteTimer = 0;
    private boolean qteActive = false;
    /**
     * Per-player count of correct presses in the current key window. Only players put here when
     * the window opens can register presses, and a wrong key forces the count to at least 2.
     */
    private final Map<UUID, Integer> playerQteKeyPressCounts = new HashMap<>();
    private final Map<UUID, Boolean> playerQteWrongKeyPressed = new HashMap<>();
    private final Map<UUID, Boolean> playerQteSuccess = new HashMap<>();
    /**
     * Holds one of W, A, S or D while a round runs; handleQingLongKeyPress rejects every press
     * while it is empty.
     */
    private String currentQteKey = "";
    /**
     * Player positions snapshotted when QingLong starts and again at each key window.
     */
    private final Map<UUID, Vec3> playerLastPositions = new HashMap<>();
    private final Map<UUID, Integer> playerJumpCounts = new HashMap<>();
    /**
     * Maps a player to the level's m_46467_ value at their last gated hit. The QingLong punishment
     * (100-tick gate) and the Skill 5 path damage (10-tick gate) share it, and only startSkill3
     * and reset clear it.
     */
    private final Map<UUID, Long> playerDamageCooldowns = new HashMap<>();
    /**
     * Wind entities of the current Bai Hu cast; dead entries are pruned on every tick of phase 3,
     * and endBaiHu discards the rest.
     */
    private final List<BaiHuWindEntity> baiHuWindEntities = new ArrayList<>();
    /**
     * Holds only the most recent ZaDi wave, because spawnZaDiWave clears this list before filling
     * it.
     */
    private final List<ZaDiEntity> zaDiEntities = new ArrayList<>();
    private BaiHuEntity baiHuEntity = null;
    private int baiHuTimer = 0;
    /**
     * Counts every Bai Hu tick without ever resetting, so the end check can compare it against the
     * whole ZaDi schedule.
     */
    private int baiHuTotalTimer = 0;
    /**
     * Number of ZaDi waves already spawned. startBaiHu sets it to 1 because it spawns the first
     * wave itself.
     */
    private int baiHuZaDiWavesDone = 0;
    private int baiHuZaDiTimer = 0;
    private XuanWuEntity xuanWuEntity = null;
    private int xuanWuTimer = 0;
    /**
     * Boss position saved by startSkill4 so that Qing Niao appears where the boss stood before it
     * teleported.
     */
    private Vec3 originalPos = null;

    // Skill voice subtitles
    // Skill 1: 3 voices (1-1, 1-2, 1-3), Skill 2: 3 voices (2-1, 2-2, 2-3)
    // Skill 3: 3 voices (3-1, 3-2, 3-3)
    // Skill 4: 3 voices (4-1, 4-2, 4-3)
    // Skill 5: 3 voices (5-1, 5-2, 5-3)
    private static final int VOICE_COUNT_PER_SKILL = 3;
    
    /**
     * Reads the configured subtitle text for a skill's voice line. Any voiceIndex other than 0 or
     * 1 selects the third line, and a skillNum outside 1 to 5 yields an empty string. Callers pass
     * the same index they gave the matching playSkill voice method, so the text matches the audio.
     */
    private String getVoiceSubtitle(int skillNum, int voiceIndex) {
        return switch (skillNum) {
            case 1 -> switch (voiceIndex) {
                case 0 -> (String) YueHengConfig.VOICE_SKILL1_1.get();
                case 1 -> (String) YueHengConfig.VOICE_SKILL1_2.get();
                default -> (String) YueHengConfig.VOICE_SKILL1_3.get();
            };
            case 2 -> switch (voiceIndex) {
                case 0 -> (String) YueHengConfig.VOICE_SKILL2_1.get();
                case 1 -> (String) YueHengConfig.VOICE_SKILL2_2.get();
                default -> (String) YueHengConfig.VOICE_SKILL2_3.get();
            };
            case 3 -> switch (voiceIndex) {
                case 0 -> (String) YueHengConfig.VOICE_SKILL3_1.get();
                case 1 -> (String) YueHengConfig.VOICE_SKILL3_2.get();
                default -> (String) YueHengConfig.VOICE_SKILL3_3.get();
            };
            case 4 -> switch (voiceIndex) {
                case 0 -> (String) YueHengConfig.VOICE_SKILL4_1.get();
                case 1 -> (String) YueHengConfig.VOICE_SKILL4_2.get();
                default -> (String) YueHengConfig.VOICE_SKILL4_3.get();
            };
            case 5 -> switch (voiceIndex) {
                case 0 -> (String) YueHengConfig.VOICE_SKILL5_1.get();
                case 1 -> (String) YueHengConfig.VOICE_SKILL5_2.get();
                default -> (String) YueHengConfig.VOICE_SKILL5_3.get();
            };
            default -> "";
        };
    }

    // Skill 5 related (red spear thrust)
    private Player skill5TargetPlayer = null;      // Skill 5 target player
    private int skill5Timer = 0;                   // Skill 5 timer
    private Vec3 skill5StartPos = null;            // Skill 5 starting position
    private Vec3 skill5TargetPos = null;           // Skill 5 target position (1m in front of player)
    private boolean skill5DashStarted = false;     // Whether red spear thrust has started
    private ChongCiEntity chongCiEntity = null;    // Current Chong Ci entity
    private Player lockedFacingTarget = null;
    /**
     * Single source of randomness for skill rolls, the beast draw, voice choice, targets and
     * teleport offsets; spawnZaDiWave shadows it with a local instance.
     */
    private final Random random = new Random();

    /**
     * Binds the manager to one boss; it starts IDLE with no combat delay counted.
     */
    public SkillManager(YueHengEntity boss) {
        this.boss = boss;
    }

    /**
     * Reset all skill states
     */
    public void reset() {
        // Puts every field back to its start value and discards each tracked helper entity that
        // still passes m_6084_. A reset in the middle of a skill therefore leaves none of the
        // tracked QingLong, Bai Hu, wind, ZaDi, Xuan Wu or Chong Ci entities behind.
        currentState = SkillState.IDLE;
        skillTimer = 0;
        cooldownTimer = 0;
        skillPhase = 0;
        combatStartDelay = 0;
        combatInitialized = false;
        beastCycleTimer = 0;
        currentBeastIndex = 0;
        beastSelected = false;
        selectedBeastType = null;
        playerLastPositions.clear();
        playerJumpCounts.clear();
        playerDamageCooldowns.clear();
        teleportTargetPlayer = null;
        originalPos = null;
        zhuQuePositions.clear();
        if (qingLongEntity != null && qingLongEntity.m_6084_()) {
            qingLongEntity.m_146870_();
        }
        qingLongEntity = null;
        bossOriginalPosition = null;
        qingLongRound = 0;
        qingLongQteTimer = 0;
        qteActive = false;
        playerQteKeyPressCounts.clear();
        playerQteWrongKeyPressed.clear();
        playerQteSuccess.clear();
        currentQteKey = "";
        // Sends the hide packet to nearby players so no client keeps showing a QTE key after a
        // reset.
        hideQingLongPrompt();
        for (BaiHuWindEntity wind : baiHuWindEntities) {
            if (wind != null && wind.m_6084_()) {
                wind.m_146870_();
            }
        }
        baiHuWindEntities.clear();
        for (ZaDiEntity zaDi : zaDiEntities) {
            if (zaDi != null && zaDi.m_6084_()) {
                zaDi.m_146870_();
            }
        }
        zaDiEntities.clear();
        if (baiHuEntity != null && baiHuEntity.m_6084_()) {
            baiHuEntity.m_146870_();
        }
        baiHuEntity = null;
        baiHuTimer = 0;
        if (xuanWuEntity != null && xuanWuEntity.m_6084_()) {
            xuanWuEntity.m_146870_();
        }
        xuanWuEntity = null;
        xuanWuTimer = 0;
        // Skill 5 related reset
        skill5TargetPlayer = null;
        skill5Timer = 0;
        skill5StartPos = null;
        skill5TargetPos = null;
        skill5DashStarted = false;
        // Clears the Skill 5 dash flag on the boss in case reset arrives in the middle of a
        // thrust.
        boss.setSkill5Dashing(false);
        if (chongCiEntity != null && chongCiEntity.m_6084_()) {
            chongCiEntity.m_146870_();
        }
        chongCiEntity = null;
        lockedFacingTarget = null;
        // Reset model rendering state
        boss.setRenderHidden(false);
        boss.m_20331_(false);  // invisible
        boss.f_19794_ = false; // noPhysics (restore collision)
        boss.m_146915_(false); // setNoGravity (restore gravity)
        boss.setSelectedBeast(null);
        boss.setCurrentDisplayBeast(null);
    }

    /**
     * Skill tick
     */
    public void tick() {
        if (boss.m_9236_().f_46443_) return; // Client-side does not execute

        // Rolling state or already in combat
        if (currentState == SkillState.SKILL3 || boss.isInCombat()) {
            // Wait 2 seconds after combat starts before first skill
            if (!combatInitialized && currentState != SkillState.SKILL3) {
                // Counts 40 ticks before combatInitialized is set. The return means nothing else,
                // not even the cooldown, runs during the delay. SKILL3 bypasses this so that a
                // beast cast already under way is not paused.
                combatStartDelay++;
                if (combatStartDelay >= 40) { // 2 seconds delay
                    combatInitialized = true;
                    combatStartDelay = 0;
                }
                return;
            }

            // Cooldown ends on the tick that cooldownTimer reaches 0. Because this branch returns,
            // the next skill is rolled on the following tick.
            if (currentState == SkillState.COOLDOWN) {
                cooldownTimer--;
                if (cooldownTimer <= 0) {
                    currentState = SkillState.IDLE;
                }
                return;
            }

            // IDLE state - roll for skill
            switch (currentState) {
                // SKILL3 reaches this switch even after the boss leaves combat, so a beast cast
                // runs to its end. Every other skill stops advancing until combat resumes.
                case IDLE -> selectNextSkill();
                case SKILL1 -> tickSkill1();
                case SKILL2 -> tickSkill2();
                case SKILL3 -> tickSkill3();
                case SKILL4 -> tickSkill4();
                case SKILL5 -> tickSkill5();
                default -> {
                }
            }
        } else {
            // Reset combat initialization state when not in combat
            combatInitialized = false;
        }
    }

    /**
     * Randomly select next skill
     * Uses different probability based on whether there are players within attack range
     * Melee: Skill3 melee chance, otherwise equal probability for skill1 or skill2
     * Ranged: Skill3 ranged chance, otherwise equal probability for skill4 or skill5
     */
    private void selectNextSkill() {
        // Outside combat nothing is rolled and the state stays IDLE, so the roll is retried on a
        // later tick.
        if (!boss.isInCombat()) return;

        // The melee test uses the front cone, so a player standing right behind the boss counts as
        // ranged and can draw Skill 4 or 5.
        List<Player> nearbyPlayers = getPlayersInMeleeRange();
        
        if (!nearbyPlayers.isEmpty()) {
            // Rolling close-range skill
            double skill3Chance = YueHengConfig.SKILL3_MELEE_CHANCE.get();
            double roll = random.nextDouble();
            
            // Example: with SKILL3_MELEE_CHANCE at 0.2, a roll of 0.15 casts Skill 3 and a roll of
            // 0.5 goes to the coin flip, so Skills 1 and 2 each get 40%.
            if (roll < skill3Chance) {
                // Skill3 has its own probability
                startSkill3();
            } else {
                // Skill1 or Skill2 each at 50% probability
                if (random.nextBoolean()) {
                    startSkill1();
                } else {
                    startSkill2();
                }
            }
        } else {
            // Rolling long-range skill
            double skill3Chance = YueHengConfig.SKILL3_RANGED_CHANCE.get();
            double roll = random.nextDouble();
            
            // Same split as the melee branch: a chance c gives Skill 3, and Skills 4 and 5 each
            // get (1 - c) / 2.
            if (roll < skill3Chance) {
                // Skill3 has its own probability
                startSkill3();
            } else {
                // Skill4 or Skill5 each at 50% probability
                if (random.nextBoolean()) {
                    startSkill4();
                } else {
                    startSkill5();
                }
            }
        }
    }

    /**
     * Get players within melee range (rectangular area)
     */
    private List<Player> getPlayersInMeleeRange() {
        // Reuses the front-area test with the melee dimensions from config; getPlayersInFrontArea
        // explains how width and length are applied.
        int length = YueHengConfig.MELEE_RANGE_LENGTH.get();
        int width = YueHengConfig.MELEE_RANGE_WIDTH.get();

        return getPlayersInFrontArea(length, width);
    }

    /**
     * Get players in front of Boss (rectangular area)
     * Can only see directly in front of Boss
     */
    private List<Player> getPlayersInFrontArea(int length, int width) {
        // Finds players ahead of the boss in two passes: a coarse box query, then an
        // angle-and-distance test. The final test is a cone, not a rectangle; width only widens
        // the coarse box by width / 2 on each side.
        Vec3 facing = boss.m_20154_().m_82541_();
        Vec3 bossPos = boss.m_20182_();

        // Build a large bounding box first
        double halfWidth = width / 2.0;
        // The box reaches length + width / 2 in x and z around the boss and spans from 1 below to
        // 3 above its y. Example: length 4 and width 3 give 5.5 blocks each way.
        AABB area = new AABB(
                bossPos.f_82479_ - halfWidth - length,
                bossPos.f_82480_ - 1,
                bossPos.f_82481_ - halfWidth - length,
                bossPos.f_82479_ + halfWidth + length,
                bossPos.f_82480_ + 3,
                bossPos.f_82481_ + halfWidth + length
        );

        // Players for which m_5833_ is true or m_6084_ is false are left out here; every player
        // query in this class uses the same predicate.
        List<Player> allPlayers = boss.m_9236_().m_6443_(Player.class, area,
                p -> !p.m_5833_() && p.m_6084_());

        // Filter to only players within rectangular range in front
        List<Player> frontPlayers = new ArrayList<>();
        for (Player player : allPlayers) {
            // Only the horizontal part of the direction to the player enters the dot product, so a
            // height difference does not change the angle test. The distance test uses the full 3D
            // distance.
            Vec3 toPlayer = player.m_20182_().m_82546_(bossPos).m_82541_();
            double dot = facing.m_82526_(new Vec3(toPlayer.f_82479_, 0, toPlayer.f_82481_).m_82541_());
            double dist = player.m_20182_().m_82554_(bossPos);

            // Player must be in front (dot > 0.3) and within length range
            // dot threshold 0.3 corresponds to approximately 72 degrees angle
            if (dot > 0.3 && dist <= length + 1) {
                frontPlayers.add(player);
            }
        }

        return frontPlayers;
    }

    // ==================== SKILL 1: Slash Combo ====================

    private void startSkill1() {
        // The target is locked at the start so the combo keeps turning toward the same player;
        // tickSkill1 replaces it only if that player fails the checks in getLockedFacingTarget.
        currentState = SkillState.SKILL1;
        skillTimer = 0;
        skillPhase = 0;
        lockedFacingTarget = getFacingTargetPlayer();

        int voiceIndex = random.nextInt(VOICE_COUNT_PER_SKILL); // Random 0, 1, or 2
        // The same index drives the audio and the subtitle, so the text matches the line being
        // spoken.
        playSkill1Voice(voiceIndex);
        broadcastSubtitle(getVoiceSubtitle(1, voiceIndex)); // Skill 1 subtitle

        // Play skill1-swing sound effect
        if (boss.m_9236_() instanceof ServerLevel serverLevel) {
            // The swing sound plays in the world at the boss, unlike the voice line, which goes to
            // each nearby player separately.
            serverLevel.m_6263_(null, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
                    ModSounds.SKILL1_SWING.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    private void tickSkill1() {
        // Runs the combo: it turns toward the locked player every tick, fires the hit numbered
        // skillPhase when skillTimer equals that hit's timing, and ends at tick 85 whatever the
        // hit count.
        skillTimer++;
        Player lockTarget = getLockedFacingTarget();
        if (lockTarget != null) {
            faceTarget(lockTarget.m_146892_());
        }

        int hitCount = YueHengConfig.SKILL1_HIT_COUNT.get();

        // Swing hits: approximately 0.6s, 1.2s, 1.5s into the animation
        // Moves forward after each hit, up to 3 hits
        int[] hitTimings = {12, 24, 30};

        // Both bounds are needed: the timing table caps a configured hit count above 3, and a
        // lower count skips the later hits. Example: SKILL1_HIT_COUNT 2 fires at ticks 12 and 24
        // only, then waits until tick 85.
        if (skillPhase < hitCount && skillPhase < hitTimings.length) {
            // An equality test is enough because skillTimer rises by exactly one per call and
            // skillPhase advances right after each hit.
            if (skillTimer == hitTimings[skillPhase]) {
                performSkill1Hit();
                // Move toward the direction the entity is facing (toward player)
                Vec3 forward = boss.m_20154_().m_82541_();
                boss.m_6034_(
                        boss.m_20185_() + forward.f_82479_,
                        boss.m_20186_(),
                        boss.m_20189_() + forward.f_82481_
                );
                skillPhase++;
            }
        }

        // Skill end
        if (skillTimer >= 85) {
            endSkill();
        }
    }

    /**
     * Each hit queries the front area again, so a player who leaves between hits is spared. Every
     * target takes the full per-hit damage from a damage source built on the boss, with no
     * per-player cooldown.
     */
    private void performSkill1Hit() {
        int length = YueHengConfig.SKILL1_RANGE_LENGTH.get();
        int width = YueHengConfig.SKILL1_RANGE_WIDTH.get();
        float damage = YueHengConfig.SKILL1_DAMAGE_PER_HIT.get().floatValue();

        List<Player> targets = getPlayersInFrontArea(length, width);
        DamageSource damageSource = boss.m_269291_().m_269333_(boss);

        for (Player player : targets) {
            player.m_6469_(damageSource, damage);
        }
    }

    /**
     * Play Skill 1 voice
     */
    private void playSkill1Voice(int index) {
        SoundEvent sound = switch (index) {
            case 0 -> ModSounds.SKILL1_1.get();
            case 1 -> ModSounds.SKILL1_2.get();
            default -> ModSounds.SKILL1_3.get();
        };

        playBossVoiceToNearbyPlayers(sound);
    }

    // ==================== SKILL 2: Wither Slash ====================

    private void startSkill2() {
        // Unlike Skill 1 this locks no facing target, so this manager does not turn the boss
        // during the slash.
        currentState = SkillState.SKILL2;
        skillTimer = 0;
        skillPhase = 0;

        int voiceIndex = random.nextInt(VOICE_COUNT_PER_SKILL); // Random 0, 1, or 2
        playSkill2Voice(voiceIndex);
        broadcastSubtitle(getVoiceSubtitle(2, voiceIndex)); // Skill 2 subtitle
    }

    /**
     * A single delayed hit: damage lands on tick 30 and the skill ends on tick 70. skillPhase 1
     * marks the hit as done so it fires only once.
     */
    private void tickSkill2() {
        skillTimer++;

        // Attack timing: approximately 1.5 seconds into animation (30 ticks)
        int damageDelayTicks = 30;

        // Deal damage during skill execution
        if (skillPhase == 0 && skillTimer >= damageDelayTicks) {
            performSkill2Attack();
            skillPhase = 1;
        }

        // Wait 40 ticks after the attack before entering COOLDOWN state
        if (skillPhase == 1 && skillTimer >= damageDelayTicks + 40) {
            endSkill();
        }
    }

    private void performSkill2Attack() {
        int length = YueHengConfig.SKILL2_RANGE_LENGTH.get();
        int width = YueHengConfig.SKILL2_RANGE_WIDTH.get();
        float damage = YueHengConfig.SKILL2_DAMAGE.get().floatValue();
        // The config value is in seconds, and multiplying by 20 converts it to ticks; for example
        // 5 becomes 100.
        int witherDuration = YueHengConfig.SKILL2_WITHER_DURATION.get() * 20;
        int witherAmplifier = YueHengConfig.SKILL2_WITHER_AMPLIFIER.get();

        // Play attack sound effect
        boss.m_9236_().m_6263_(null, boss.m_20185_(), boss.m_20186_(), boss.m_20189_(),
                ModSounds.ATTACK.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        // Damage and wither reach only players who are in the front area at the moment of the hit.
        List<Player> targets = getPlayersInFrontArea(length, width);
        DamageSource damageSource = boss.m_269291_().m_269333_(boss);

        for (Player player : targets) {
            player.m_6469_(damageSource, damage);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, witherDuration, witherAmplifier));
        }
    }

    private void playSkill2Voice(int index) {
        SoundEvent sound = switch (index) {
            case 0 -> ModSounds.SKILL2_1.get();
            case 1 -> ModSounds.SKILL2_2.get();
            default -> ModSounds.SKILL2_3.get();
        };
        playBossVoiceToNearbyPlayers(sound);
    }

    // ==================== SKILL 3: Four Sacred Beasts ====================

    // Sacred beasts available for selection
    private static final SacredBeast[] AVAILABLE_BEASTS = {
        SacredBeast.QING_LONG,
        SacredBeast.ZHU_QUE,
        SacredBeast.BAI_HU,
        SacredBeast.XUAN_WU
    };

    /**
     * Opens the beast cast. The outcome is fixed here before any animation, the boss model is
     * hidden, the boss position is saved for the beast entities, and the per-player tracking maps
     * are emptied.
     */
    private void startSkill3() {
        currentState = SkillState.SKILL3;
        skillTimer = 0;
        skillPhase = 0;  // Phase 0: beast cycle
        beastCycleTimer = 0;
        currentBeastIndex = 0;
        beastSelected = false;

        // Reset QingLong-related state
        if (qingLongEntity != null && qingLongEntity.m_6084_()) {
            qingLongEntity.m_146870_();
        }
        qingLongEntity = null;
        qingLongRound = 0;
        qingLongQteTimer = 0;
        qteActive = false;
        playerQteKeyPressCounts.clear();
        playerQteWrongKeyPressed.clear();
        playerQteSuccess.clear();

        // Randomly select final beast at start (ensure even probability for all beasts)
        int randomIndex = random.nextInt(AVAILABLE_BEASTS.length);
        selectedBeastType = AVAILABLE_BEASTS[randomIndex];

        int voiceIndex = random.nextInt(VOICE_COUNT_PER_SKILL); // Random 0, 1, or 2
        playSkill3Voice(voiceIndex);
        broadcastSubtitle(getVoiceSubtitle(3, voiceIndex)); // Skill 3 subtitle

        // Hide boss model
        boss.setRenderHidden(true);
        boss.m_20331_(true);  // invisible - hides equipment layers like elytra

        // Save original position
        bossOriginalPosition = boss.m_20182_();

        // Save player positions (for movement detection)
        playerLastPositions.clear();
        // Clearing the damage gate here means earlier Skill 5 path hits cannot delay a QingLong
        // punishment.
        playerJumpCounts.clear();
        playerDamageCooldowns.clear();

        // Display first beast
        boss.setCurrentDisplayBeast(AVAILABLE_BEASTS[0]);
    }

    /**
     * Runs three phases: 0 cycles the displayed beast, 1 shows the chosen beast for 20 ticks, and
     * 2 or higher hands each tick to the chosen beast's routine, which also reads skillTimer and
     * skillPhase.
     */
    private void tickSkill3() {
        skillTimer++;
        // beastCycleTimer and skillTimer both start at 0 and rise together until the first switch;
        // after that, beastCycleTimer restarts every interval.
        beastCycleTimer++;

        int cycleInterval = YueHengConfig.SKILL3_CYCLE_INTERVAL_TICKS.get();
        int cycleDuration = YueHengConfig.SKILL3_CYCLE_DURATION_TICKS.get();

        // Phase 0: Beast cycle animation
        if (skillPhase == 0) {
            // Switch displayed beast periodically
            if (beastCycleTimer >= cycleInterval) {
                beastCycleTimer = 0;

                // Check if approaching selected beast
                int remainingTime = cycleDuration - skillTimer;
                int cyclesRemaining = remainingTime / cycleInterval;

                if (cyclesRemaining <= 1) {
                    // Show the selected beast
                    boss.setCurrentDisplayBeast(selectedBeastType);
                } else {
                    // Cycle to next beast from available list
                    currentBeastIndex = (currentBeastIndex + 1) % AVAILABLE_BEASTS.length;
                    boss.setCurrentDisplayBeast(AVAILABLE_BEASTS[currentBeastIndex]);
                }
            }

            // Check if cycle duration ended
            if (skillTimer >= cycleDuration) {
                // Beast selection complete
                boss.setSelectedBeast(selectedBeastType);
                boss.setCurrentDisplayBeast(selectedBeastType);
                // beastSelected switches the public getters from the cycling display to the chosen
                // beast.
                beastSelected = true;
                skillPhase = 1;  // Move to warning phase
                // Phase 1 reuses skillTimer from zero for its 20-tick delay.
                skillTimer = 0;
            }
        }
        // Phase 1: Selection warning delay
        else if (skillPhase == 1) {
            // 1 second delay after selection
            if (skillTimer >= 20) {
                // Hide beast
                boss.setSelectedBeast(null);
                boss.setCurrentDisplayBeast(null);
                skillPhase = 2;
                // skillTimer restarts here, so Zhu Que's 64-tick countdown begins when the beast
                // starts; QingLong, Bai Hu and Xuan Wu keep their own timers.
                skillTimer = 0;

                // Start specific beast skill logic
                if (selectedBeastType == SacredBeast.QING_LONG) {
                    startQingLong();
                } else if (selectedBeastType == SacredBeast.ZHU_QUE) {
                    startZhuQue();
                } else if (selectedBeastType == SacredBeast.BAI_HU) {
                    startBaiHu();
                } else if (selectedBeastType == SacredBeast.XUAN_WU) {
                    startXuanWu();
                }
            }
        }
        // Phase 2: Specific beast skill execution
        else {
            // Safety check: selectedBeastType should not be null in this phase
            if (selectedBeastType == null) {
                return;
            }
            if (selectedBeastType == SacredBeast.QING_LONG) {
                tickQingLong();
            } else if (selectedBeastType == SacredBeast.ZHU_QUE) {
                tickZhuQue();
            } else if (selectedBeastType == SacredBeast.BAI_HU) {
                tickBaiHu();
            } else if (selectedBeastType == SacredBeast.XUAN_WU) {
                tickXuanWu();
            }
        }
    }

    /**
     * QingLong Jump - QTE randomized format detection
     * Configurable number of rounds, each round:
     * 1. Send random key (W/A/S/D)
     * 2. Players must press the correct key exactly once
     * 3. Pressing a wrong key is a failure
     * 4. After QTE window, detect results
     */
    private void startQingLong() {
        // Play voice and broadcast message
        playBossVoiceToNearbyPlayers(ModSounds.QING_LONG.get());
        broadcastColoredMessage((String) YueHengConfig.QINGLONG_START_MESSAGE.get(), SacredBeast.QING_LONG.getColor());

        // The entity is placed at bossOriginalPosition, where the boss stood when the cast began.
        // The QTE state is then cleared so round 0 starts fresh.
        spawnQingLongEntity();
        qingLongRound = 0;
        qingLongQteTimer = 0;
        qteActive = false;
        playerQteKeyPressCounts.clear();
        playerQteWrongKeyPressed.clear();
        playerQteSuccess.clear();
        currentQteKey = "";

        // Record current position for jump detection
        for (Player player : getAllNearbyPlayers()) {
            // Positions are recorded only for the players near the boss at this moment.
            playerLastPositions.put(player.m_20148_(), player.m_20182_());
        }
    }

    private void spawnQingLongEntity() {
        // No entity is spawned outside a ServerLevel or before startSkill3 has saved a position;
        // the QTE rounds still run without it.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel) || bossOriginalPosition == null) {
            return;
        }

        qingLongEntity = ModEntities.QING_LONG.get().m_20615_(serverLevel);
        if (qingLongEntity == null) {
            return;
        }

        qingLongEntity.m_7678_(
                bossOriginalPosition.f_82479_,
                bossOriginalPosition.f_82480_,
                bossOriginalPosition.f_82481_,
                boss.m_146908_(),
                0.0F
        );
        // The entity gets a lifetime of 600 ticks, and endQingLong also discards it when the
        // rounds finish.
        qingLongEntity.setLifetime(600);
        serverLevel.m_7967_(qingLongEntity);
    }

    private void tickQingLong() {
        // Sub-phases 2 (warning), 3 (key window), 4 (gap between rounds) and 6 (final pause) each
        // restart qingLongQteTimer. Example with 3 rounds, warning W and window J: rounds open at
        // W, W+J+100 and W+2J+200 ticks, and the skill ends W+3J+220 ticks after the beast starts.
        qingLongQteTimer++;
        int totalRounds = YueHengConfig.QINGLONG_QTE_ROUNDS.get();

        if (skillPhase == 2) {
            // First round: warning delay (wait until first warning time)
            int warnDelay = YueHengConfig.QINGLONG_WARN_DELAY_TICKS.get();
            if (qingLongQteTimer >= warnDelay) {
                startQingLongQte();
                skillPhase = 3;
                qingLongQteTimer = 0;
            }
        } else if (skillPhase == 3) {
            // QTE active window
            int jumpWindow = YueHengConfig.QINGLONG_JUMP_WINDOW_TICKS.get();

            if (qingLongQteTimer >= jumpWindow) {
                evaluateQteResults();
                qteActive = false;

                // qingLongRound is zero-based, so with 3 rounds this check passes after rounds 0
                // and 1 and fails after round 2.
                if (qingLongRound + 1 < totalRounds) {
                    skillPhase = 4;
                    qingLongQteTimer = 0;
                } else {
                    // Move to end phase
                    skillPhase = 6;
                    qingLongQteTimer = 0;
                }
            }
        } else if (skillPhase == 4) {
            // Between-round delay (5 seconds = 100 ticks)
            if (qingLongQteTimer >= 100) {
                qingLongRound++;
                startQingLongQte();
                skillPhase = 3;
                qingLongQteTimer = 0;
            }
        } else if (skillPhase == 6) {
            // Final cleanup delay, then end skill
            if (qingLongQteTimer >= 20) {
                endQingLong();
            }
        }
    }

    private void startQingLongQte() {
        // Opens one key window. It clears the last round's results, draws a key, announces it in
        // chat and sends each nearby ServerPlayer a packet carrying the key. Only players
        // registered here can score a press.
        qteActive = true;
        playerQteKeyPressCounts.clear();
        playerQteWrongKeyPressed.clear();
        playerQteSuccess.clear();

        // Randomly select a key
        currentQteKey = randomQteKey();

        // Broadcast QTE start message with current key
        String promptText = buildQtePromptText(currentQteKey);
        broadcastColoredMessage(promptText, SacredBeast.QING_LONG.getColor());

        // Initialize player tracking
        List<Player> nearbyPlayers = getAllNearbyPlayers();
        for (Player player : nearbyPlayers) {
            // Registering a player with 0 is what lets handleQingLongKeyPress accept presses from
            // them.
            playerQteKeyPressCounts.put(player.m_20148_(), 0);
            playerLastPositions.put(player.m_20148_(), player.m_20182_());
        }

        for (Player player : nearbyPlayers) {
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(serverPlayer, new QingLongJumpPromptPacket(true, currentQteKey));
            }
        }
    }

    /**
     * Records one key press reported from outside this class. Presses outside an open window, from
     * players not registered when the window opened, or with null or blank keys are ignored. The
     * key is trimmed and upper-cased with Locale.ROOT, so " w " counts as W. A correct key adds
     * one to the count, and any other key marks the player as failed.
     */
    public void handleQingLongKeyPress(Player player, String key) {
        if (!qteActive || currentQteKey.isEmpty()) {
            return;
        }

        if (player == null || !player.m_6084_() || player.m_5833_()) {
            return;
        }

        UUID playerId = player.m_20148_();
        if (!playerQteKeyPressCounts.containsKey(playerId)) {
            return;
        }

        if (key == null) {
            return;
        }

        String normalized = key.trim().toUpperCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return;
        }

        if (normalized.equals(currentQteKey)) {
            int currentCount = playerQteKeyPressCounts.getOrDefault(playerId, 0);
            playerQteKeyPressCounts.put(playerId, currentCount + 1);
        } else {
            // Pressing wrong key = failure
            playerQteWrongKeyPressed.put(playerId, true);
            int currentCount = playerQteKeyPressCounts.getOrDefault(playerId, 0);
            // Raise the count to at least 2 so the round counts as too many presses
            playerQteKeyPressCounts.put(playerId, Math.max(currentCount, 2));
        }
    }

    /**
     * Each of W, A, S and D has a one-in-four chance.
     */
    private String randomQteKey() {
        return switch (random.nextInt(4)) {
            case 0 -> "W";
            case 1 -> "A";
            case 2 -> "S";
            default -> "D";
        };
    }

    /**
     * If the configured template contains %s, the key is formatted into it; otherwise the key is
     * appended after a space, so a template without a placeholder still shows the key. Example:
     * "Press %s" with key A gives "Press A".
     */
    private String buildQtePromptText(String key) {
        String template = (String) YueHengConfig.QINGLONG_JUMP_MESSAGE.get();
        if (template.contains("%s")) {
            return String.format(template, key);
        }
        return template + " " + key;
    }

    private void evaluateQteResults() {
        // Judges everyone near the boss when the window closes, not only registered players;
        // anyone missing from the count map reads as 0 presses and fails. A failure costs damage
        // plus lightning, gated by a 100-tick damage cooldown, and a red chat line.
        float damage = YueHengConfig.QINGLONG_DAMAGE.get().floatValue();
        int damageCooldownTicks = 100; // 5 seconds

        // Evaluate each player's result
        for (Player player : getAllNearbyPlayers()) {
            UUID playerId = player.m_20148_();
            int pressCount = playerQteKeyPressCounts.getOrDefault(playerId, 0);
            boolean wrongKey = playerQteWrongKeyPressed.getOrDefault(playerId, false);

            // Success = exactly 1 correct key press and no wrong key
            boolean success = (pressCount == 1) && !wrongKey;
            // Example: one correct press succeeds; two correct presses fail with count 2; one
            // correct press followed by one wrong press fails with count 2 and the wrong flag set.
            playerQteSuccess.put(playerId, success);

            // Failure = deal damage and summon lightning
            if (!success && canDamagePlayer(player, damageCooldownTicks)) {
                player.m_6469_(boss.m_269291_().m_269333_(boss), damage);
                summonLightning(player);
                setPlayerDamageCooldown(player, damageCooldownTicks);

                // Send specific failure message
                if (player instanceof ServerPlayer serverPlayer) {
                    // Zero presses selects the no-jump message. Any positive count selects the
                    // too-many template formatted with that count, so a wrong key reports at least
                    // 2.
                    if (pressCount == 0) {
                        serverPlayer.m_213846_(Component.m_237113_((String) YueHengConfig.QINGLONG_NO_JUMP_MESSAGE.get())
                                .m_130948_(Style.f_131099_.m_178520_(0xFF0000)));
                    } else {
                        String msg = String.format((String) YueHengConfig.QINGLONG_TOO_MANY_JUMPS_MESSAGE.get(), pressCount);
                        serverPlayer.m_213846_(Component.m_237113_(msg).m_130948_(Style.f_131099_.m_178520_(0xFF0000)));
                    }
                }
            }
        }

        // Hide the QTE prompt for the next delay period
        for (Player player : getAllNearbyPlayers()) {
            // Closing the prompt on every nearby client after judging stops a stale key from
            // showing during the 100-tick gap.
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(serverPlayer, new QingLongJumpPromptPacket(false, ""));
            }
        }
    }

    /**
     * Tears down the QingLong cast: it removes the entity, hides the prompts, clears all QTE maps
     * and the key, then hands over to endSkill3 for the shared exit.
     */
    private void endQingLong() {
        if (qingLongEntity != null && qingLongEntity.m_6084_()) {
            qingLongEntity.m_146870_();
        }
        qingLongEntity = null;

        // Clean up QTE prompt
        for (Player player : getAllNearbyPlayers()) {
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(serverPlayer, new QingLongJumpPromptPacket(false, ""));
            }
        }

        // Reset QTE state
        qteActive = false;
        qingLongRound = 0;
        qingLongQteTimer = 0;
        playerQteKeyPressCounts.clear();
        playerQteWrongKeyPressed.clear();
        playerQteSuccess.clear();
        currentQteKey = "";

        endSkill3();
    }

    private void startZhuQue() {
        // Play voice and broadcast message
        playBossVoiceToNearbyPlayers(ModSounds.ZHU_QUE.get());
        broadcastColoredMessage((String) YueHengConfig.ZHUQUE_START_MESSAGE.get(), SacredBeast.ZHU_QUE.getColor());

        // Markers are placed on each nearby player's position at this moment; the blast 64 ticks
        // later strikes those saved spots, not where the players have moved.
        spawnZhuQueEffects();
    }

    private void tickZhuQue() {
        // Zhu Que skill phases:
        // - Phase 2: Warning phase (64 ticks = 3.2s)
        // - Phase 3: Explosion and wait for cleanup

        int animationDuration = 64;  // 3.2 seconds = 64 ticks

        // Depends on tickSkill3 incrementing skillTimer and resetting it to 0 when phase 2 began,
        // so the blast fires 64 ticks after the cast and the skill ends 20 ticks later.
        if (skillPhase == 2) {
            if (skillTimer >= animationDuration) {
                // Animation finished, time to explode
                performZhuQueExplosion();
                skillPhase = 3;
                skillTimer = 0;
            }
        } else if (skillPhase == 3) {
            if (skillTimer >= 20) {  // Wait 1 second after explosion
                endSkill3();
            }
        }
    }

    private void spawnZhuQueEffects() {
        // Spawns one ZhuQue entity per nearby player and records its centre in zhuQuePositions.
        // The entities live 80 ticks, longer than the 64-tick wait for the blast, and get the same
        // range that sizes the damage boxes.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Entity lifetime (4 seconds = 80 ticks)
        int animationDuration = 80;
        int range = YueHengConfig.ZHUQUE_RANGE.get();

        // Record Zhu Que formation center positions (for explosion damage)
        zhuQuePositions.clear();

        // Create Zhu Que effect entity at each player position
        for (Player player : getAllNearbyPlayers()) {
            ZhuQueEntity zhuQue = ModEntities.ZHU_QUE.get().m_20615_(serverLevel);
            // When creation fails, no centre is added, so that player gets no blast box.
            if (zhuQue != null) {
                // Use player's current position as center point
                Vec3 spawnPos = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
                zhuQuePositions.add(spawnPos);
                zhuQue.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0, 0);
                
                zhuQue.setRange(range);
                zhuQue.setLifetime(animationDuration);
                serverLevel.m_7967_(zhuQue);
            }
        }
    }

    /**
     * Damages and ignites players inside a box around each saved centre, then clears the list so
     * the same blast cannot fire twice.
     */
    private void performZhuQueExplosion() {
        float damage = YueHengConfig.ZHUQUE_DAMAGE.get().floatValue();
        int range = YueHengConfig.ZHUQUE_RANGE.get();
        int fireDuration = YueHengConfig.ZHUQUE_FIRE_DURATION.get();

        // Example: range 6 gives a box 3 blocks each way in x and z, from 1 below to 3 above the
        // saved y.
        double halfRange = range / 2.0;

        // 对每个朱雀位置检测范围内的玩家
        for (Vec3 formationCenter : zhuQuePositions) {
            AABB area = new AABB(
                    formationCenter.f_82479_ - halfRange,
                    formationCenter.f_82480_ - 1,
                    formationCenter.f_82481_ - halfRange,
                    formationCenter.f_82479_ + halfRange,
                    formationCenter.f_82480_ + 3,
                    formationCenter.f_82481_ + halfRange
            );

            List<Player> targets = boss.m_9236_().m_6443_(Player.class, area,
                    p -> !p.m_5833_() && p.m_6084_());

            // A player inside two overlapping boxes receives damage and fire once per box.
            for (Player player : targets) {
                player.m_6469_(boss.m_269291_().m_269333_(boss), damage);
                player.m_20254_(fireDuration);
            }
        }

        zhuQuePositions.clear();
    }

    /**
     * Bai Hu skill - ZaDi waves and wind gusts
     * Phase 2: ZaDi waves start, winds spawn for each player after 60 ticks
     * Phase 3: Wait for winds and ZaDi waves to finish
     */
    private void startBaiHu() {
        playBossVoiceToNearbyPlayers(ModSounds.BAI_HU.get());
        broadcastColoredMessage((String) YueHengConfig.BAIHU_START_MESSAGE.get(), SacredBeast.BAI_HU.getColor());
        // Order matters: spawnZaDiWave centres its wave on baiHuEntity and returns early while it
        // is null, so the beast entity must be spawned first.
        spawnBaiHuEntity();
        // The first wave is spawned on the next line, so the counter starts at 1.
        baiHuZaDiWavesDone = 1;
        baiHuZaDiTimer = 0;
        spawnZaDiWave();
        baiHuTimer = 0;
        baiHuTotalTimer = 0;
        // The wind list is emptied here; winds are only created later, in phase 2.
        baiHuWindEntities.clear();
    }

    /**
     * Scatters ZADI_SPAWN_COUNT ZaDi entities uniformly in a square of half-side ZADI_SPAWN_RANGE
     * around the Bai Hu entity. Each is placed at a standing height found near the closest player
     * and tied to the boss.
     */
    private void spawnZaDiWave() {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (baiHuEntity == null) {
            return;
        }

        zaDiEntities.clear();
        Random random = new Random();
        double range = YueHengConfig.ZADI_SPAWN_RANGE.get();
        int count = YueHengConfig.ZADI_SPAWN_COUNT.get();
        int lifetime = YueHengConfig.ZADI_LIFETIME_TICKS.get();
        List<Player> nearbyPlayers = getAllNearbyPlayers();

        for (int i = 0; i < count; i++) {
            // The expression (r - 0.5) * 2 * range covers -range to +range; with range 8, an r of
            // 0.75 gives +4.
            double offsetX = (random.nextDouble() - 0.5) * 2.0 * range;
            double offsetZ = (random.nextDouble() - 0.5) * 2.0 * range;
            double x = baiHuEntity.m_20185_() + offsetX;
            double z = baiHuEntity.m_20189_() + offsetZ;
            double y = findGroundNearPlayers(serverLevel, x, z, nearbyPlayers);

            ZaDiEntity zaDi = ModEntities.ZA_DI.get().m_20615_(serverLevel);
            if (zaDi != null) {
                zaDi.m_7678_(x, y, z, 0.0F, 0.0F);
                zaDi.setSourceBoss(boss);
                zaDi.setLifetime(lifetime);
                serverLevel.m_7967_(zaDi);
                zaDiEntities.add(zaDi);
            }
        }
    }

    private void spawnBaiHuEntity() {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel) || bossOriginalPosition == null) {
            return;
        }

        baiHuEntity = ModEntities.BAI_HU.get().m_20615_(serverLevel);
        if (baiHuEntity == null) {
            return;
        }

        int zadiDelay = YueHengConfig.ZADI_DELAY_TICKS.get();
        int zadiWaveCount = YueHengConfig.ZADI_HIT_COUNT.get();
        int zadiWaveInterval = YueHengConfig.ZADI_HIT_INTERVAL_TICKS.get();
        // The lifetime covers the whole ZaDi schedule plus 40 ticks, but is never less than 300.
        // Example: delay 20 and 3 waves every 40 ticks give 20 + 80 + 40 = 140, so 300 is used.
        int zadiTotalDuration = zadiDelay + Math.max(0, zadiWaveCount - 1) * zadiWaveInterval + 40;
        int minLifetime = 300;
        int lifetime = Math.max(minLifetime, zadiTotalDuration);

        // Spawn BaiHu at original position, facing boss
        baiHuEntity.m_7678_(
                bossOriginalPosition.f_82479_,
                bossOriginalPosition.f_82480_,
                bossOriginalPosition.f_82481_,
                boss.m_146908_(),  // Face same direction as boss
                0.0F
        );
        baiHuEntity.setLifetime(lifetime);
        serverLevel.m_7967_(baiHuEntity);
    }

    /**
     * Runs two tracks at once: ZaDi waves every ZADI_HIT_INTERVAL_TICKS until ZADI_HIT_COUNT waves
     * are out, and the wind sequence driven by skillPhase. The skill ends only when both the wind
     * condition and the full ZaDi duration are met.
     */
    private void tickBaiHu() {
        baiHuTimer++;
        baiHuTotalTimer++;
        baiHuZaDiTimer++;

        int zadiWaveCount = YueHengConfig.ZADI_HIT_COUNT.get();
        int zadiWaveInterval = YueHengConfig.ZADI_HIT_INTERVAL_TICKS.get();

        // Example with 3 waves and interval 40: wave 1 came from startBaiHu, and waves 2 and 3
        // spawn 40 and 80 ticks in.
        if (baiHuZaDiWavesDone < zadiWaveCount && baiHuZaDiTimer >= zadiWaveInterval) {
            spawnZaDiWave();
            baiHuZaDiWavesDone++;
            baiHuZaDiTimer = 0;
        }

        // Phase 2: Wind gust execution
        if (skillPhase == 2) {
            // Wait for pounce animation (3 seconds = 60 ticks)
            if (baiHuTimer >= 60) {
                // Spawn wind entities for each player
                spawnBaiHuWinds();
                skillPhase = 3;
                baiHuTimer = 0;
            }
        } else if (skillPhase == 3) {
            // Wait for winds and ZaDi waves to finish
            baiHuWindEntities.removeIf(wind -> wind == null || !wind.m_6084_());
            int zadiDelay = YueHengConfig.ZADI_DELAY_TICKS.get();
            int zadiLifetime = YueHengConfig.ZADI_LIFETIME_TICKS.get();
            // Example: delay 20, 3 waves every 40 ticks and lifetime 60 give 20 + 80 + 60 = 160,
            // so the skill lasts at least 160 ticks even if every wind is gone.
            int zadiTotalDuration = zadiDelay + Math.max(0, zadiWaveCount - 1) * zadiWaveInterval + zadiLifetime;
            // The wind condition is met either when every wind has failed m_6084_ or after 100
            // ticks of phase 3, whichever comes first.
            if ((baiHuTimer >= 100 || baiHuWindEntities.isEmpty()) && baiHuTotalTimer >= zadiTotalDuration) {
                // Skill complete
                endBaiHu();
            }
        }
    }

    /**
     * Spawns one wind per nearby player, placed spawnDistance blocks along the player's horizontal
     * m_20154_ direction and 1 block up, then aims it at that player and binds it to the boss.
     */
    private void spawnBaiHuWinds() {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        List<Player> players = getAllNearbyPlayers();
        int spawnDistance = YueHengConfig.BAIHU_WIND_SPAWN_DISTANCE.get();
        int lifetime = YueHengConfig.BAIHU_WIND_LIFETIME_TICKS.get();

        for (Player player : players) {
            // Calculate wind spawn position (in front of player)
            Vec3 look = player.m_20154_();
            // Dropping y before normalizing keeps the spawn at the player's height however far the
            // vector points up or down.
            Vec3 horizontalFacing = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

            Vec3 spawnPos = player.m_20182_().m_82549_(horizontalFacing.m_82490_(spawnDistance));
            spawnPos = spawnPos.m_82520_(0, 1, 0); // Raise by 1 block

            // Create wind entity
            BaiHuWindEntity wind = ModEntities.BAI_HU_WIND.get().m_20615_(serverLevel);
            if (wind != null) {
                wind.m_7678_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_, 0, 0);
                wind.setTargetPlayer(player);
                wind.setSourceBoss(boss);
                wind.setLifetime(lifetime);
                serverLevel.m_7967_(wind);
                baiHuWindEntities.add(wind);
            }
        }
    }

    /**
     * Discards the tracked winds, the latest ZaDi wave and the Bai Hu entity, then takes the
     * shared endSkill3 exit.
     */
    private void endBaiHu() {
        // Discard all wind entities
        for (BaiHuWindEntity wind : baiHuWindEntities) {
            if (wind != null && wind.m_6084_()) {
                wind.m_146870_();
            }
        }
        baiHuWindEntities.clear();

        for (ZaDiEntity zaDi : zaDiEntities) {
            if (zaDi != null && zaDi.m_6084_()) {
                zaDi.m_146870_();
            }
        }
        zaDiEntities.clear();

        if (baiHuEntity != null && baiHuEntity.m_6084_()) {
            baiHuEntity.m_146870_();
        }
        baiHuEntity = null;

        endSkill3();
    }

    private void startXuanWu() {
        // Play voice and broadcast message
        playBossVoiceToNearbyPlayers(ModSounds.XUAN_WU.get());
        broadcastColoredMessage((String) YueHengConfig.XUANWU_START_MESSAGE.get(), SacredBeast.XUAN_WU.getColor());

        // The effect packet is sent once, at the start; after that the Xuan Wu phase only counts
        // 120 ticks in tickXuanWu.
        spawnXuanWuEntity();
        
        // Send effect to all clients in range
        sendXuanWuEffectToPlayers(true);
        xuanWuTimer = 0;
    }
    
    /**
     * Send XuanWu effect packet to players within detection range
     */
    private void sendXuanWuEffectToPlayers(boolean start) {
        // Sends the effect packet to players within DETECTION_RANGE of the boss through
        // ModNetwork.sendToPlayersInRange. With start false both durations are sent as 0, while
        // the intensity and the recover message are always filled in.
        double range = YueHengConfig.DETECTION_RANGE.get();
        
        // Get effect parameters from config
        int invertDuration = start ? YueHengConfig.XUANWU_INVERT_DURATION_TICKS.get() : 0;
        int shakeDuration = start ? YueHengConfig.XUANWU_SHAKE_DURATION_TICKS.get() : 0;
        float shakeIntensity = YueHengConfig.XUANWU_SHAKE_INTENSITY.get().floatValue();
        String recoverMessage = YueHengConfig.XUANWU_INVERT_RECOVER_MESSAGE.get();
        
        ModNetwork.sendToPlayersInRange(
                boss.m_9236_(),
                boss.m_20185_(),
                boss.m_20186_(),
                boss.m_20189_(),
                range,
                new XuanWuEffectPacket(start, invertDuration, shakeDuration, shakeIntensity, recoverMessage)
        );
    }

    private void spawnXuanWuEntity() {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel) || bossOriginalPosition == null) {
            return;
        }

        xuanWuEntity = ModEntities.XUAN_WU.get().m_20615_(serverLevel);
        if (xuanWuEntity == null) {
            return;
        }

        xuanWuEntity.m_7678_(
                bossOriginalPosition.f_82479_,
                bossOriginalPosition.f_82480_,
                bossOriginalPosition.f_82481_,
                boss.m_146908_(),
                0.0F
        );
        // The lifetime of 200 ticks is longer than the 120-tick phase, and endXuanWu discards the
        // entity early.
        xuanWuEntity.setLifetime(200);
        serverLevel.m_7967_(xuanWuEntity);
    }

    private void tickXuanWu() {
        // startXuanWu resets xuanWuTimer, so the count begins when the beast starts.
        xuanWuTimer++;

        // Skill ends after 6 seconds (120 ticks)
        if (skillPhase == 2 && xuanWuTimer >= 120) {
            endXuanWu();
        }
    }

    private void endXuanWu() {
        // Removes the Xuan Wu entity and gives the boss the effect below before the shared
        // endSkill3 exit.
        if (xuanWuEntity != null && xuanWuEntity.m_6084_()) {
            xuanWuEntity.m_146870_();
        }
        xuanWuEntity = null;
        
        // Apply an amplifier 1 effect to the boss for 600 ticks, ambient off, particles visible
        boss.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 600, 1, false, true));

        endSkill3();
    }

    /**
     * End sacred beast skill
     */
    private void endSkill3() {
        // Shared exit for all four beasts. It hides any prompt, clears both beast displays, moves
        // the boss near a random player while it is still hidden, then restores visibility, clears
        // the chosen beast and enters cooldown through endSkill.
        hideQingLongPrompt();
        boss.setSelectedBeast(null);
        boss.setCurrentDisplayBeast(null);
        beastSelected = false;

        // Teleport near a random nearby player
        teleportToSafePositionNearPlayer();

        // Restore model visibility
        boss.setRenderHidden(false);
        boss.m_20331_(false);

        selectedBeastType = null;

        endSkill();
    }

    /**
     * Sends the hide packet with an empty key to every nearby ServerPlayer. reset and endSkill3
     * call it every time, whether or not a QTE ran.
     */
    private void hideQingLongPrompt() {
        for (Player player : getAllNearbyPlayers()) {
            if (player instanceof ServerPlayer serverPlayer) {
                ModNetwork.sendToPlayer(serverPlayer, new QingLongJumpPromptPacket(false, ""));
            }
        }
    }

    /**
     * Teleport to a safe spot 5-10 blocks from a random nearby player and face them
     */
    private void teleportToSafePositionNearPlayer() {
        // Makes up to 20 tries at a random spot on a ring 5 to 10 blocks from one randomly chosen
        // nearby player. The first spot where findSafeY finds standing room wins, and the boss is
        // turned to face that player. With no player near, the boss is not moved.
        List<Player> players = getAllNearbyPlayers();
        if (players.isEmpty()) {
            return;
        }

        Player targetPlayer = players.get(random.nextInt(players.size()));
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double distance = 5.0 + random.nextDouble() * 5.0;
            double newX = targetPlayer.m_20185_() + Math.cos(angle) * distance;
            double newZ = targetPlayer.m_20189_() + Math.sin(angle) * distance;
            double newY = findSafeY(newX, targetPlayer.m_20186_(), newZ);
            if (newY != Double.MIN_VALUE) {
                boss.m_6021_(newX, newY, newZ);

                double dx = targetPlayer.m_20185_() - newX;
                double dz = targetPlayer.m_20189_() - newZ;
                // Yaw is atan2(dz, dx) in degrees minus 90. Example: a player 5 blocks along +z
                // gives atan2(5, 0) = 90, so yaw 0; a player along +x gives yaw -90.
                float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                boss.m_146922_(yaw);
                boss.m_5618_(yaw);
                boss.m_5616_(yaw);
                return;
            }
        }

        // After 20 failures the boss goes to a fixed offset of +3, +3 from the player, using the
        // player's y if no standing room is found there either, and its facing is not changed.
        double fallbackX = targetPlayer.m_20185_() + 3.0;
        double fallbackZ = targetPlayer.m_20189_() + 3.0;
        double fallbackY = findSafeY(fallbackX, targetPlayer.m_20186_(), fallbackZ);
        if (fallbackY == Double.MIN_VALUE) {
            fallbackY = targetPlayer.m_20186_();
        }
        boss.m_6021_(fallbackX, fallbackY, fallbackZ);
    }

    /**
     * Scans top-down from startY + 6 to startY - 12 for a block that can be stood on with the two
     * blocks above it passable, and returns the y just above that block. Double.MIN_VALUE signals
     * no fit or no ServerLevel, and callers compare against it exactly. Example: startY 64.2
     * checks standing blocks from 70 down to 52; a solid block at 63 with passable blocks at 64
     * and 65 returns 64 unless a higher fit exists.
     */
    private double findSafeY(double x, double startY, double z) {
        if (!(boss.m_9236_() instanceof ServerLevel level)) {
            return Double.MIN_VALUE;
        }

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int yOffset = 6; yOffset >= -12; yOffset--) {
            int checkY = (int) Math.floor(startY + yOffset);
            pos.m_122178_((int) Math.floor(x), checkY, (int) Math.floor(z));

            BlockState blockBelow = level.m_8055_(pos);
            BlockState blockAt = level.m_8055_(pos.m_7494_());
            BlockState blockAbove = level.m_8055_(pos.m_6630_(2));

            if (isSolidForStanding(level, pos, blockBelow)
                    && isPassable(level, pos.m_7494_(), blockAt)
                    && isPassable(level, pos.m_6630_(2), blockAbove)) {
                return checkY + 1;
            }
        }

        return Double.MIN_VALUE;
    }

    /**
     * Starts the search at the y of the player nearest the point in x and z, or at the boss's y
     * when no player is near. If findSafeY fails, it falls back to the MOTION_BLOCKING_NO_LEAVES
     * heightmap height of that column.
     */
    private double findGroundNearPlayers(ServerLevel level, double x, double z, List<Player> nearbyPlayers) {
        double startY;
        if (nearbyPlayers.isEmpty()) {
            startY = boss.m_20186_();
        } else {
            Player nearest = nearbyPlayers.get(0);
            double nearestDist = distance2D(nearest.m_20185_(), nearest.m_20189_(), x, z);
            for (int i = 1; i < nearbyPlayers.size(); i++) {
                Player candidate = nearbyPlayers.get(i);
                double dist = distance2D(candidate.m_20185_(), candidate.m_20189_(), x, z);
                if (dist < nearestDist) {
                    nearest = candidate;
                    nearestDist = dist;
                }
            }
            startY = nearest.m_20186_();
        }

        double safeY = findSafeY(x, startY, z);
        if (safeY != Double.MIN_VALUE) {
            return safeY;
        }
        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos((int) Math.floor(x), 0, (int) Math.floor(z))).m_123342_();
    }

    /**
     * Returns the squared horizontal distance. It is only compared with other results of the same
     * call, and squaring keeps their order.
     */
    private double distance2D(double x1, double z1, double x2, double z2) {
        double dx = x1 - x2;
        double dz = z1 - z2;
        return dx * dx + dz * dz;
    }

    /**
     * Passable means m_60795_ is true or the m_60812_ shape at pos reports m_83281_;
     * isSolidForStanding is the exact negation of this test.
     */
    private boolean isPassable(ServerLevel level, BlockPos pos, BlockState state) {
        return state.m_60795_() || state.m_60812_(level, pos).m_83281_();
    }

    private boolean isSolidForStanding(ServerLevel level, BlockPos pos, BlockState state) {
        return !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
    }

    /**
     * Play Skill 3 voice
     */
    private void playSkill3Voice(int index) {
        SoundEvent sound = switch (index) {
            case 0 -> ModSounds.SKILL3_1.get();
            case 1 -> ModSounds.SKILL3_2.get();
            default -> ModSounds.SKILL3_3.get();
        };
        playBossVoiceToNearbyPlayers(sound);
    }

    // ==================== SKILL 4: Retreat Teleport Strike ====================

    // Skill 4 target player (teleport target)
    private Player teleportTargetPlayer = null;
    // Skill 4 saved Boss facing direction
    private float originalYaw = 0;

    private void startSkill4() {
        currentState = SkillState.SKILL4;
        skillTimer = 0;
        skillPhase = 0;

        // Save current position and rotation for QingNiao spawn before teleport
        originalPos = boss.m_20182_();
        // Position and yaw are captured before the teleport so that Qing Niao later launches from
        // the spot and in the direction the boss had when the skill was cast.
        originalYaw = boss.m_146908_();

        int voiceIndex = random.nextInt(VOICE_COUNT_PER_SKILL); // Random 0, 1, or 2
        playSkill4Voice(voiceIndex);
        broadcastSubtitle(getVoiceSubtitle(4, voiceIndex)); // Skill 4 subtitle

        // Use setNoGravity to ignore gravity during retreat dash
        boss.m_146915_(true);

        // Randomly select a player as teleport target
        List<Player> players = getAllNearbyPlayers();
        if (!players.isEmpty()) {
            // The target is fixed now; if it fails m_6084_ when the delay ends, performTeleport
            // leaves the boss where it is.
            teleportTargetPlayer = players.get(random.nextInt(players.size()));
        } else {
            teleportTargetPlayer = null;
        }
    }

    /**
     * Play Skill 4 voice
     */
    private void playSkill4Voice(int index) {
        SoundEvent sound = switch (index) {
            case 0 -> ModSounds.SKILL4_1.get();      // skill4-1
            case 1 -> ModSounds.SKILL4_2.get();      // skill4-2
            default -> ModSounds.SKILL4_3.get();     // skill4-3
        };
        playBossVoiceToNearbyPlayers(sound);
    }

    /**
     * Spawn Qing Niao at specified position
     */
    private void spawnQingNiaoAtPosition(Vec3 position, float yaw) {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (position == null) {
            return;
        }

        // Play spawn sound effect at spawn location
        serverLevel.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_,
                ModSounds.QING_NIAO_SPAWN.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        QingNiaoEntity qingNiao = ModEntities.QING_NIAO.get().m_20615_(serverLevel);
        if (qingNiao != null) {
            // Calculate flight direction based on saved yaw
            double radians = Math.toRadians(yaw);
            double dirX = -Math.sin(radians);
            double dirZ = Math.cos(radians);
            Vec3 flyDirection = new Vec3(dirX, 0, dirZ);

            // Qing Niao spawns one block above the saved position, using the same yaw that
            // produced its direction.
            qingNiao.m_7678_(position.f_82479_, position.f_82480_ + 1, position.f_82481_, yaw, 0);
            qingNiao.setFlyDirection(flyDirection);
            qingNiao.setSourceBoss(boss);
            qingNiao.setLifetime(YueHengConfig.QINGNIAO_LIFETIME_TICKS.get());
            serverLevel.m_7967_(qingNiao);
        }
    }

    /**
     * Works in two steps. At SKILL4_TELEPORT_DELAY_TICKS it spawns Qing Niao at the old spot,
     * teleports the boss and restores gravity; 20 ticks later it chains straight into Skill 1 or
     * Skill 2 on a coin flip.
     */
    private void tickSkill4() {
        skillTimer++;

        int teleportDelay = YueHengConfig.SKILL4_TELEPORT_DELAY_TICKS.get();

        // After the teleport delay, teleport and spawn Qing Niao
        if (skillPhase == 0 && skillTimer >= teleportDelay) {
            // Spawn Qing Niao at saved position immediately when teleport is triggered
            spawnQingNiaoAtPosition(originalPos, originalYaw);

            // Teleport immediately
            performTeleport();

            // Restore gravity
            boss.m_146915_(false);

            skillPhase = 1;
        }

        // Wait for Qing Niao to appear (20 ticks = 1 second), then decide next skill
        if (skillPhase == 1 && skillTimer >= teleportDelay + 20) {
            // Decide which skill to use randomly when retreat dash ends
            if (random.nextBoolean()) {
                // Starting the melee skill directly skips endSkill, so no cooldown falls between
                // Skill 4 and the follow-up skill.
                startSkill1();
            } else {
                startSkill2();
            }
        }
    }

    /**
     * Shows 30 particles around a point 5 blocks ahead of the target, then puts the boss one block
     * behind the target at a standing height. It falls back to the player's own spot, and finally
     * to the player's raw y.
     */
    private void performTeleport() {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;

        if (teleportTargetPlayer == null || !teleportTargetPlayer.m_6084_()) {
            return;
        }

        Vec3 playerPos = teleportTargetPlayer.m_20182_();
        Vec3 look = teleportTargetPlayer.m_20154_();
        Vec3 horizontalFacing = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_();

        // Display particles at front position (5 blocks away)
        Vec3 particleCenter = playerPos.m_82549_(horizontalFacing.m_82490_(5.0));
        int particleCount = 30;
        for (int i = 0; i < particleCount; i++) {
            double offsetX = (random.nextDouble() - 0.5) * 2.0;
            double offsetY = random.nextDouble() * 2.0;
            double offsetZ = (random.nextDouble() - 0.5) * 2.0;
            serverLevel.m_8767_(ParticleTypes.f_123808_,
                    particleCenter.f_82479_ + offsetX, particleCenter.f_82480_ + offsetY, particleCenter.f_82481_ + offsetZ,
                    1, 0, 0, 0, 0);
        }

        // Teleport behind player
        Vec3 behindPos = playerPos.m_82546_(horizontalFacing); // 1 block behind
        double safeBehindY = findSafeY(behindPos.f_82479_, playerPos.f_82480_, behindPos.f_82481_);
        if (safeBehindY == Double.MIN_VALUE) {
            behindPos = playerPos; // Fallback to player position
            safeBehindY = findSafeY(behindPos.f_82479_, behindPos.f_82480_, behindPos.f_82481_);
            if (safeBehindY == Double.MIN_VALUE) {
                // Critical failure fallback - use player Y position directly
                safeBehindY = behindPos.f_82480_;
            }
        }
        boss.m_6021_(behindPos.f_82479_, safeBehindY, behindPos.f_82481_);

        // Face player
        double dx = playerPos.f_82479_ - behindPos.f_82479_;
        double dz = playerPos.f_82481_ - behindPos.f_82481_;
        // In the fallback to the player's own position, dx and dz are 0, so the boss keeps its old
        // facing.
        if (dx != 0 || dz != 0) {
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            boss.m_146922_(yaw);
            boss.m_5618_(yaw);
            boss.m_5616_(yaw);
        }
    }

    // ==================== SKILL 5: Red Spear Thrust ====================

    private void startSkill5() {
        // With no player near, endSkill sends the manager straight to cooldown without entering
        // SKILL5. Otherwise it picks a random target and saves a start position, which tickSkill5
        // replaces when the dash begins.
        List<Player> nearbyPlayers = getAllNearbyPlayers();
        if (nearbyPlayers.isEmpty()) {
            endSkill();
            return;
        }

        currentState = SkillState.SKILL5;
        skill5Timer = 0;
        skill5DashStarted = false;
        skill5TargetPlayer = nearbyPlayers.get(random.nextInt(nearbyPlayers.size()));
        skill5StartPos = boss.m_20182_();
        int voiceIndex = random.nextInt(VOICE_COUNT_PER_SKILL);
        playSkill5Voice(voiceIndex);
        broadcastSubtitle(getVoiceSubtitle(5, voiceIndex));

        // Use setNoGravity to ignore gravity during long-range thrust
        boss.m_146915_(true);
    }

    private void playSkill5Voice(int index) {
        SoundEvent sound = switch (index) {
            case 0 -> ModSounds.SKILL5_1.get();
            case 1 -> ModSounds.SKILL5_2.get();
            default -> ModSounds.SKILL5_3.get();
        };
        playBossVoiceToNearbyPlayers(sound);
    }

    private static final int SKILL5_ANIMATION_LENGTH = 68; // Pounce animation length (ticks)

    private void tickSkill5() {
        // Timeline for dash duration D: ticks 1 to 10 draw the aim line, tick 10 fixes the target
        // 1 block in front of the player, ticks 11 to 10 + D move the boss, tick max(10, D) spawns
        // Chong Ci, tick 10 + D deals the front damage, and tick 78 ends the skill.
        skill5Timer++;
        if (!(boss.m_9236_() instanceof ServerLevel)) return;

        int particleDuration = 10;  // Particle display time (0.5 seconds)
        int dashDuration = YueHengConfig.SKILL5_DASH_DURATION_TICKS.get();  // Red spear thrust travel time
        float pathDamage = YueHengConfig.SKILL5_PATH_DAMAGE.get().floatValue();
        float frontDamage = YueHengConfig.SKILL5_FRONT_DAMAGE.get().floatValue();

        // If target player is gone, end skill
        if (skill5TargetPlayer == null || !skill5TargetPlayer.m_6084_()) {
            endSkill5();
            return;
        }

        // Phase 1: Display particles from Yue Heng to target player position (10 ticks)
        if (skill5Timer <= particleDuration) {
            spawnParticleLine(
                    boss.m_20182_().m_82520_(0, 1, 0),  // Yue Heng position (waist height)
                    skill5TargetPlayer.m_20182_().m_82520_(0, 1, 0)  // Target player position (waist height)
            );
        }

        // Phase 2: Calculate target position at particle end (1m in front of player)
        if (skill5Timer == particleDuration) {
            Vec3 playerPos = skill5TargetPlayer.m_20182_();
            Vec3 playerLook = skill5TargetPlayer.m_20154_();
            Vec3 horizontalFacing = new Vec3(playerLook.f_82479_, 0, playerLook.f_82481_).m_82541_();
            // The landing point is taken only once, so a player who moves after tick 10 does not
            // steer the thrust, although the boss keeps turning toward them.
            skill5TargetPos = playerPos.m_82549_(horizontalFacing.m_82490_(1.0));  // 1m in front of player

            // Reset start position, from particle end
            skill5StartPos = boss.m_20182_();
            skill5DashStarted = true;

            // Enable red spear thrust state, trigger red spear render and animation
            boss.setSkill5Dashing(true);
            boss.m_146915_(false);
        }

        // Phase 3: Red spear thrust
        int dashStart = particleDuration;
        int dashEnd = particleDuration + dashDuration;

        if (skill5Timer > dashStart && skill5Timer <= dashEnd && skill5DashStarted && skill5TargetPos != null) {
            // Example with D = 8: tick 11 gives progress 0.125 and tick 18 gives 1, landing
            // exactly on the target; Math.min caps any overshoot.
            float progress = (float) (skill5Timer - dashStart) / dashDuration;
            progress = Math.min(1.0F, progress);

            // Linear interpolation calculate new position
            double newX = skill5StartPos.f_82479_ + (skill5TargetPos.f_82479_ - skill5StartPos.f_82479_) * progress;
            double newY = skill5StartPos.f_82480_ + (skill5TargetPos.f_82480_ - skill5StartPos.f_82480_) * progress;
            double newZ = skill5StartPos.f_82481_ + (skill5TargetPos.f_82481_ - skill5StartPos.f_82481_) * progress;

            // Damage entities along the path
            dealPathDamage(new Vec3(newX, newY, newZ), pathDamage);

            // Move Yue Heng
            boss.m_6021_(newX, newY, newZ);

            // Always face target player during red spear thrust
            faceTarget(skill5TargetPlayer.m_20182_());
        }

        // Phase 4: Spawn Chong Ci 10 ticks before the thrust ends
        int chongCiSpawnTick = Math.max(dashStart, dashEnd - 10);
        if (skill5Timer == chongCiSpawnTick) {
            spawnChongCiEntity();
        }

        // Phase 5: Red spear thrust end, deal front damage
        if (skill5Timer == dashEnd) {
            dealFrontDamage(frontDamage);
        }

        // Phase 6: Skill timeout (10 particle + 68 animation = 78 ticks, make sure animation is complete)
        if (skill5Timer >= particleDuration + SKILL5_ANIMATION_LENGTH) {
            endSkill5();
        }
    }

    /**
     * Display particles along the line between two points
     */
    private void spawnParticleLine(Vec3 start, Vec3 end) {
        // Places four sample points per block along the segment, endpoints included. Example: a
        // 5-block line gives a count of 20 and 21 points at t = 0, 0.05, ..., 1, each spawning 3
        // particles with 0.1 spread.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;

        double distance = start.m_82554_(end);
        int particleCount = (int) (distance * 4);  // 4 particles per block

        for (int i = 0; i <= particleCount; i++) {
            double t = (double) i / particleCount;
            double x = start.f_82479_ + (end.f_82479_ - start.f_82479_) * t;
            double y = start.f_82480_ + (end.f_82480_ - start.f_82480_) * t;
            double z = start.f_82481_ + (end.f_82481_ - start.f_82481_) * t;

            serverLevel.m_8767_(ParticleTypes.f_123808_, x, y, z, 3, 0.1, 0.1, 0.1, 0);
        }
    }

    /**
     * Damage entities along the path
     */
    private void dealPathDamage(Vec3 position, float damage) {
        // Hits players in a box 1.5 blocks each way in x and z and from 1 below to 3 above the
        // boss's new position. The 10-tick gate in playerDamageCooldowns stops a player from being
        // hit on every tick of the dash.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;

        AABB damageBox = new AABB(
                position.f_82479_ - 1.5, position.f_82480_ - 1, position.f_82481_ - 1.5,
                position.f_82479_ + 1.5, position.f_82480_ + 3, position.f_82481_ + 1.5
        );

        List<Player> players = serverLevel.m_6443_(Player.class, damageBox,
                p -> !p.m_5833_() && p.m_6084_());

        for (Player player : players) {
            if (canDamagePlayer(player, 10)) {
                player.m_6469_(boss.m_269291_().m_269333_(boss), damage);
                setPlayerDamageCooldown(player, 10);
            }
        }
    }

    /**
     * 冲刺结束时对前方玩家造成伤害
     */
    private void dealFrontDamage(float damage) {
        // Damages players in a square of side SKILL5_FRONT_DAMAGE_RANGE, centred 1 block ahead of
        // the boss along its m_20154_ vector, with no cooldown gate; it runs once, on the last
        // tick of the dash.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;

        // Boss 在冲刺后的位置（朝向目标方向）
        Vec3 facing = boss.m_20154_().m_82541_();
        Vec3 frontPos = boss.m_20182_().m_82549_(facing.m_82490_(1.0));  // 朝向1格

        double range = YueHengConfig.SKILL5_FRONT_DAMAGE_RANGE.get();
        double halfRange = range / 2.0;

        AABB damageBox = new AABB(
                frontPos.f_82479_ - halfRange, frontPos.f_82480_ - 1, frontPos.f_82481_ - halfRange,
                frontPos.f_82479_ + halfRange, frontPos.f_82480_ + 3, frontPos.f_82481_ + halfRange
        );

        List<Player> players = serverLevel.m_6443_(Player.class, damageBox,
                p -> !p.m_5833_() && p.m_6084_());

        for (Player player : players) {
            player.m_6469_(boss.m_269291_().m_269333_(boss), damage);
        }
    }

    // ==================== Skill 5 Chong Ci Entity Spawn ====================

    private void spawnChongCiEntity() {
        // Places Chong Ci under the target while the target still passes m_6084_, otherwise 1
        // block ahead of the boss. It snaps y to the surface found by findGroundSurface and plays
        // the sound at that point before adding the entity to the level.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // 确定生成位置和朝向
        Vec3 spawnPos;

        if (skill5TargetPlayer != null && skill5TargetPlayer.m_6084_()) {
            // 朝向玩家，生成在玩家脚下
            spawnPos = skill5TargetPlayer.m_20182_();
        } else {
            // 玩家消失时朝向 Boss 前方 1m
            Vec3 facing = boss.m_20154_().m_82541_();
            spawnPos = boss.m_20182_().m_82549_(facing.m_82490_(1.0));
        }

        // 获取地面高度：从玩家位置或前方位置向下找地面
        BlockPos startPos = new BlockPos(
                (int) Math.floor(spawnPos.f_82479_),
                (int) Math.floor(spawnPos.f_82480_),
                (int) Math.floor(spawnPos.f_82481_)
        );

        double groundY = findGroundSurface(serverLevel, startPos);
        
        // 先创建实体
        chongCiEntity = ModEntities.CHONG_CI.get().m_20615_(serverLevel);
        if (chongCiEntity != null) {
            // The yaw comes from the boss, which faceTarget has been turning toward the target
            // during the dash.
            chongCiEntity.m_7678_(spawnPos.f_82479_, groundY, spawnPos.f_82481_, boss.m_146908_(), 0.0F);
            chongCiEntity.setLifetime(YueHengConfig.SKILL5_CHONGCI_LIFETIME_TICKS.get());
            
            // 在生成位置播放音效
            playChongCiSoundAt(serverLevel, new Vec3(spawnPos.f_82479_, groundY, spawnPos.f_82481_));
            
            serverLevel.m_7967_(chongCiEntity);
        }
    }
    
    /**
     * 在指定位置播放冲刺音效
     */
    private void playChongCiSoundAt(ServerLevel serverLevel, Vec3 soundPos) {
        serverLevel.m_6263_(null, soundPos.f_82479_, soundPos.f_82480_, soundPos.f_82481_,
                ModSounds.CHONG_CI.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    /**
     * 向下找到地面水平表面 Y 坐标
     */
    private double findGroundSurface(ServerLevel level, BlockPos startPos) {
        // 从起始位置向下搜索
        for (int y = startPos.m_123342_(); y >= level.m_141937_(); y--) {
            // Walks down from the start block to the level's m_141937_ value. The first block that
            // is not m_60795_ and passes m_280296_ gives its top face, y + 1; if none qualifies,
            // the start y is returned.
            BlockPos checkPos = new BlockPos(startPos.m_123341_(), y, startPos.m_123343_());
            BlockState state = level.m_8055_(checkPos);
            
            // 找到实体方块时，返回其上方
            if (!state.m_60795_() && state.m_280296_()) {
                return y + 1.0;  // 方块顶面高度
            }
        }
        
        // 回退：返回起始位置高度
        return startPos.m_123342_();
    }

    /**
     * 让 Boss 转向目标
     */
    private void faceTarget(Vec3 target) {
        // Turns the boss instantly: yaw is atan2(dz, dx) in degrees minus 90, and pitch is minus
        // atan2 of the height difference from m_20188_ over the horizontal distance. Example: a
        // target 3 blocks along +x at the height of m_20188_ gives yaw -90 and pitch 0. A target
        // straight above or below leaves the rotation unchanged.
        double dx = target.f_82479_ - boss.m_20185_();
        double dz = target.f_82481_ - boss.m_20189_();
        double dy = target.f_82480_ - boss.m_20188_();

        if (dx != 0 || dz != 0) {
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            double horizDist = Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) (-Math.atan2(dy, horizDist) * (180.0 / Math.PI));

            // 瞬间转向
            boss.m_21563_().m_24946_(target.f_82479_, target.f_82480_, target.f_82481_);
            boss.m_146922_(yaw);
            boss.m_5618_(yaw);
            boss.m_5616_(yaw);
            boss.m_146926_(pitch);
        }
    }

    /**
     * Prefers the boss's m_5448_ target when it is a player passing the m_6084_ and m_5833_
     * checks. Otherwise it returns the nearby player with the smallest m_20280_ value, earlier
     * list entries winning ties, or null if no player is near.
     */
    private Player getFacingTargetPlayer() {
        LivingEntity target = boss.m_5448_();
        if (target instanceof Player player && player.m_6084_() && !player.m_5833_()) {
            return player;
        }

        List<Player> players = getAllNearbyPlayers();
        if (players.isEmpty()) {
            return null;
        }

        Player nearest = players.get(0);
        double nearestDist = boss.m_20280_(nearest);
        for (int i = 1; i < players.size(); i++) {
            Player candidate = players.get(i);
            double dist = boss.m_20280_(candidate);
            if (dist < nearestDist) {
                nearest = candidate;
                nearestDist = dist;
            }
        }
        return nearest;
    }

    /**
     * Clears the Skill 5 targets and turns gravity back on and the dash flag off before entering
     * cooldown, so an early exit leaves the boss in the same state as a full run.
     */
    private void endSkill5() {
        skill5TargetPlayer = null;
        skill5StartPos = null;
        skill5TargetPos = null;
        skill5DashStarted = false;
        boss.m_146915_(false);
        boss.setSkill5Dashing(false);
        endSkill();
    }

    /**
     * End skill, enter cooldown
     */
    private void endSkill() {
        // Common exit to COOLDOWN: the timers and phase are zeroed and the facing lock is dropped,
        // so the next skill starts from clean counters. A SKILL_COOLDOWN_TICKS of 0 or less still
        // spends one tick in COOLDOWN before IDLE.
        currentState = SkillState.COOLDOWN;
        cooldownTimer = YueHengConfig.SKILL_COOLDOWN_TICKS.get();
        skillTimer = 0;
        skillPhase = 0;
        lockedFacingTarget = null;
    }

    /**
     * Keeps the lock while the player still passes m_6084_ and not m_5833_; otherwise it finds a
     * new target through getFacingTargetPlayer and stores the result, which may be null.
     */
    private Player getLockedFacingTarget() {
        if (lockedFacingTarget != null && lockedFacingTarget.m_6084_() && !lockedFacingTarget.m_5833_()) {
            return lockedFacingTarget;
        }
        lockedFacingTarget = getFacingTargetPlayer();
        return lockedFacingTarget;
    }

    /**
     * Get all players within approach range (configurable detection range)
     * 用于技能目标选择、范围伤害等
     */
    private List<Player> getAllNearbyPlayers() {
        // Queries an axis-aligned cube of half-side DETECTION_RANGE around the boss, vertically as
        // well, so the corners reach farther than the range; each call returns a fresh list.
        double range = YueHengConfig.DETECTION_RANGE.get();
        AABB area = new AABB(
                boss.m_20185_() - range, boss.m_20186_() - range, boss.m_20189_() - range,
                boss.m_20185_() + range, boss.m_20186_() + range, boss.m_20189_() + range
        );
        return boss.m_9236_().m_6443_(Player.class, area, p -> !p.m_5833_() && p.m_6084_());
    }

    /**
     * Broadcast subtitle to all nearby players
     */
    private void broadcastSubtitle(String text) {
        // Sends a plain, unstyled line to each player from getAllNearbyPlayers.
        for (Player player : getAllNearbyPlayers()) {
            player.m_213846_(Component.m_237113_(text));
        }
    }
    
    /**
     * Broadcast colored message to all nearby players (in chat)
     */
    private void broadcastColoredMessage(String text, int color) {
        // Builds the component once and sends that same component to every nearby player, with the
        // given colour and m_131136_(true) applied.
        Component message = Component.m_237113_(text)
                .m_130948_(Style.f_131099_.m_178520_(color).m_131136_(true));
        
        for (Player player : getAllNearbyPlayers()) {
            player.m_213846_(message);
        }
    }
    
    /**
     * Broadcast colored message to all nearby players (in action bar)
     */
    private void broadcastActionMessage(String text, int color) {
        // Uses the same styling as broadcastColoredMessage, but delivers the message through
        // m_240418_ with true and only to ServerPlayer instances.
        Component message = Component.m_237113_(text)
                .m_130948_(Style.f_131099_.m_178520_(color).m_131136_(true));
        
        for (Player player : getAllNearbyPlayers()) {
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_240418_(message, true);
            }
        }
    }

    /**
     * Play Boss voice to nearby players
     */
    private void playBossVoiceToNearbyPlayers(SoundEvent sound) {
        // Plays the sound to each ServerPlayer separately, limited to players inside both the
        // detection cube and a sphere of radius BOSS_VOICE_RANGE. The squared distance is compared
        // with the squared range, so no square root is needed.
        double range = YueHengConfig.BOSS_VOICE_RANGE.get();

        for (Player player : getAllNearbyPlayers()) {
            if (player instanceof ServerPlayer serverPlayer) {
                double distance = serverPlayer.m_20275_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_());
                if (distance <= range * range) {
                    serverPlayer.m_6330_(sound, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
            }
        }
    }

    /**
     * Creates a lightning bolt at the player's position, with m_20874_(true) set before it is
     * added; nothing spawns outside a ServerLevel.
     */
    private void summonLightning(Player player) {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
        if (lightning != null) {
            lightning.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            lightning.m_20874_(true);
            serverLevel.m_7967_(lightning);
        }
    }

    /**
     * A player with no entry can always be hit. Otherwise at least cooldownTicks must have passed
     * on the level's m_46467_ counter since setPlayerDamageCooldown. Example: a hit at 1000 with a
     * 10-tick gate allows the next hit from 1010.
     */
    private boolean canDamagePlayer(Player player, int cooldownTicks) {
        Long lastDamage = playerDamageCooldowns.get(player.m_20148_());
        if (lastDamage == null) {
            return true;
        }
        return boss.m_9236_().m_46467_() - lastDamage >= cooldownTicks;
    }

    private void setPlayerDamageCooldown(Player player, int cooldownTicks) {
        // Stores the current m_46467_ value; the length of the gate is supplied later, to
        // canDamagePlayer.
        playerDamageCooldowns.put(player.m_20148_(), boss.m_9236_().m_46467_());
    }

    public SkillState getCurrentState() {
        return currentState;
    }

    /**
     * Returns null until phase 0 ends, so callers cannot learn the pre-rolled beast during the
     * cycle.
     */
    public SacredBeast getSelectedBeast() {
        return beastSelected ? selectedBeastType : null;
    }

    public SacredBeast getCurrentDisplayBeast() {
        // During cycle display, return currently displayed beast
        if (!beastSelected && skillPhase == 0 && currentState == SkillState.SKILL3) {
            return SacredBeast.values()[currentBeastIndex];
        }
        return beastSelected ? selectedBeastType : null;
    }

    /**
     * Check if Boss model should be visible
     * Returns false during SKILL3 until the beast is selected
     */
    public boolean isBossVisible() {
        // Returns true outside SKILL3 and again from the moment the beast is chosen, even though
        // the render-hidden flag stays set until endSkill3.
        return currentState != SkillState.SKILL3 || beastSelected;
    }
}
