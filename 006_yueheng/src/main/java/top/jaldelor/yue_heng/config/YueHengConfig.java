/*
 * Declares every tunable setting of the boss fight as Forge config values and builds them into one
 * spec that is saved as a TOML file. One static initializer drives a shared builder: it pushes a
 * named table, defines each value with a default and an allowed range, then pops back out. The
 * push and pop order therefore sets each key's full path, such as boss.skill2.chargeTicks. Once
 * the spec is built, register() hands it to Forge as a common config, and the public static
 * handles are how the settings are read.
 */
package top.jaldelor.yue_heng.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Has only static members. The first use of the class runs the static block below, which assigns
 * every final handle and SPEC before any of them can be read.
 */
public class YueHengConfig {
    /**
     * The builder keeps state. Each push adds a table name to its current path, each pop removes
     * one, and every define call files its key under whatever path is current when it runs.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only after every value has been defined and every table popped, so it covers the
     * whole tree; register() passes this instance to Forge.
     */
    public static final ForgeConfigSpec SPEC;

    // BOSS基础属性
    public static final ForgeConfigSpec.DoubleValue BOSS_BASE_HEALTH;
    /**
     * Stored under boss.basic as healthPerPlayer. Its range starts at 0, while baseHealth starts
     * at 1, so the base value alone can never be configured to zero.
     */
    public static final ForgeConfigSpec.DoubleValue BOSS_HEALTH_PER_PLAYER;
    public static final ForgeConfigSpec.DoubleValue DETECTION_RANGE;
    /**
     * Counted in ticks, at 20 ticks per second. The default 40 is 2 seconds, the maximum 600 is 30
     * seconds, and 0 is allowed.
     */
    public static final ForgeConfigSpec.IntValue SKILL_COOLDOWN_TICKS;
    /**
     * Stored as maxDamagePerHit with a range of 1 to 1000; the default cap of 10 is small next to
     * the 999 base health.
     */
    public static final ForgeConfigSpec.DoubleValue BOSS_MAX_DAMAGE_PER_HIT;
    public static final ForgeConfigSpec.BooleanValue BOSS_DODGE_ENABLED;
    /**
     * A fraction from 0 to 1; the default 0.25 is one chance in four. It sits beside the separate
     * dodgeEnabled switch defined just before it.
     */
    public static final ForgeConfigSpec.DoubleValue BOSS_DODGE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue BOSS_DODGE_DISTANCE;
    public static final ForgeConfigSpec.IntValue BOSS_DODGE_PARTICLE_COUNT;

    // 技能概率设置
    public static final ForgeConfigSpec.DoubleValue SKILL3_MELEE_CHANCE;    // 前方有玩家时Skill3触发概率
    /**
     * As the key descriptions state, whatever chance Skill3 does not take is split evenly between
     * two other skills. At the default 0.33 the remaining 0.67 gives 0.335 to each of them.
     */
    public static final ForgeConfigSpec.DoubleValue SKILL3_RANGED_CHANCE;  // 前方没有玩家时Skill3触发概率
    
    // 近战检测范围配置
    public static final ForgeConfigSpec.IntValue MELEE_RANGE_LENGTH;
    /**
     * Integer sizes from 1 to 20. The defaults of 3 long and 2 wide are the same as Skill1's
     * default attack area.
     */
    public static final ForgeConfigSpec.IntValue MELEE_RANGE_WIDTH;

    // Skill1配置
    public static final ForgeConfigSpec.DoubleValue SKILL1_DAMAGE_PER_HIT;
    public static final ForgeConfigSpec.IntValue SKILL1_HIT_COUNT;
    public static final ForgeConfigSpec.IntValue SKILL1_RANGE_LENGTH;
    /**
     * At the defaults, three hits of 15 damage add up to 45 if every hit lands. The hit count can
     * range from 1 to 10.
     */
    public static final ForgeConfigSpec.IntValue SKILL1_RANGE_WIDTH;

    // Skill2配置
    public static final ForgeConfigSpec.DoubleValue SKILL2_DAMAGE;
    public static final ForgeConfigSpec.IntValue SKILL2_CHARGE_TICKS;
    public static final ForgeConfigSpec.IntValue SKILL2_RANGE_LENGTH;
    public static final ForgeConfigSpec.IntValue SKILL2_RANGE_WIDTH;
    /**
     * Measured in seconds, unlike the tick-based fields around it; the default 7 seconds equals
     * 140 ticks.
     */
    public static final ForgeConfigSpec.IntValue SKILL2_WITHER_DURATION;  // 凋零持续时间（秒）
    public static final ForgeConfigSpec.IntValue SKILL2_WITHER_AMPLIFIER; // 凋零等级（0=I级）

    // Skill3配置
    public static final ForgeConfigSpec.IntValue SKILL3_CYCLE_INTERVAL_TICKS;
    /**
     * At the defaults, a 60-tick run with a switch every 6 ticks gives 10 pattern switches, which
     * is 3 seconds of cycling.
     */
    public static final ForgeConfigSpec.IntValue SKILL3_CYCLE_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue SKILL3_CHANCE;

    // 青龙配置
    public static final ForgeConfigSpec.IntValue QINGLONG_WARN_DELAY_TICKS;
    /**
     * The 60-tick warning delay is 3 seconds, and the 10-tick jump window is half a second, with a
     * floor of 5 ticks.
     */
    public static final ForgeConfigSpec.IntValue QINGLONG_JUMP_WINDOW_TICKS;
    public static final ForgeConfigSpec.DoubleValue QINGLONG_DAMAGE;
    /**
     * The 100-tick default is 5 seconds; the range keeps it between 1 and 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue QINGLONG_DAMAGE_COOLDOWN_TICKS;

    // 朱雀配置
    public static final ForgeConfigSpec.IntValue ZHUQUE_WARN_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue ZHUQUE_EXPLOSION_DELAY_TICKS;
    public static final ForgeConfigSpec.DoubleValue ZHUQUE_DAMAGE;
    /**
     * An integer side length of a square area, from 1 to 100. The explosion delay next to it is
     * counted in ticks.
     */
    public static final ForgeConfigSpec.IntValue ZHUQUE_RANGE;
    /**
     * Counted in seconds, not ticks, so the default 10 is 200 ticks of burning.
     */
    public static final ForgeConfigSpec.IntValue ZHUQUE_FIRE_DURATION;

    // 白虎配置
    public static final ForgeConfigSpec.IntValue BAIHU_WARN_DELAY_TICKS;
    /**
     * The default 80 ticks is 4 seconds of checking, and it follows a 40-tick (2 second) warning
     * delay.
     */
    public static final ForgeConfigSpec.IntValue BAIHU_CHECK_DURATION_TICKS;
    
    public static final ForgeConfigSpec.DoubleValue BAIHU_MOVE_DAMAGE;
    public static final ForgeConfigSpec.IntValue BAIHU_SLOW_DURATION;
    /**
     * Default 1, which per the key description is level II, while the Zadi slowness default is 0
     * (level I).
     */
    public static final ForgeConfigSpec.IntValue BAIHU_SLOW_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue BAIHU_DAMAGE_COOLDOWN_TICKS;

    // 玄武配置
    public static final ForgeConfigSpec.IntValue XUANWU_APPEAR_DELAY_TICKS;
    /**
     * Resistance duration is in seconds (default 30), while the invert and shake durations below
     * are in ticks (100 ticks is 5 seconds, 20 ticks is 1 second).
     */
    public static final ForgeConfigSpec.IntValue XUANWU_RESISTANCE_DURATION;
    public static final ForgeConfigSpec.IntValue XUANWU_RESISTANCE_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue XUANWU_INVERT_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue XUANWU_SHAKE_DURATION_TICKS;
    /**
     * A double from 0.1 to 20, the only non-integer setting in the Xuanwu table.
     */
    public static final ForgeConfigSpec.DoubleValue XUANWU_SHAKE_INTENSITY;
    public static final ForgeConfigSpec.ConfigValue<String> XUANWU_INVERT_RECOVER_MESSAGE;

    // Skill4配置
    public static final ForgeConfigSpec.IntValue SKILL4_TELEPORT_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue SKILL4_PARTICLE_COUNT;
    public static final ForgeConfigSpec.IntValue SKILL4_PARTICLE_DURATION_TICKS;
    /**
     * Defaults to 0.6, which together with Skill3's 0.4 gives 1.0. The spec checks each value only
     * against its own 0 to 1 range, so edits can break that sum.
     */
    public static final ForgeConfigSpec.DoubleValue SKILL4_CHANCE;

    // 青鸟配置
    public static final ForgeConfigSpec.IntValue QINGNIAO_LIFETIME_TICKS;
    public static final ForgeConfigSpec.DoubleValue QINGNIAO_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue QINGNIAO_KNOCKBACK;
    /**
     * Measured in blocks per tick. The default 1.55 is 31 blocks per second, or about 372 blocks
     * over the default 240-tick lifetime at full speed.
     */
    public static final ForgeConfigSpec.DoubleValue QINGNIAO_FLY_SPEED;
    public static final ForgeConfigSpec.IntValue QINGNIAO_HITBOX_LENGTH;
    /**
     * Integer dimensions from 1 to 20 each; the defaults are 9 long and 7 high.
     */
    public static final ForgeConfigSpec.IntValue QINGNIAO_HITBOX_HEIGHT;

    // 白虎罡风配置
    public static final ForgeConfigSpec.DoubleValue BAIHU_WIND_SPEED;
    /**
     * The speed above is in blocks per tick, so the default 0.35 is 7 blocks per second, or 35
     * blocks across the default 100-tick lifetime at full speed.
     */
    public static final ForgeConfigSpec.DoubleValue BAIHU_WIND_DAMAGE;
    public static final ForgeConfigSpec.IntValue BAIHU_WIND_SPAWN_DISTANCE;
    public static final ForgeConfigSpec.IntValue BAIHU_WIND_LIFETIME_TICKS;

    // UI显示配置
    public static final ForgeConfigSpec.IntValue BGM_RANGE;        // BGM播放范围（方块）
    public static final ForgeConfigSpec.IntValue BOSSBAR_RANGE;    // 血条显示范围（方块）
    public static final ForgeConfigSpec.IntValue BOSS_VOICE_RANGE; // BOSS台词音效范围（方块）

    // 青龙QTE配置
    public static final ForgeConfigSpec.IntValue QINGLONG_QTE_ROUNDS;

    // Skill5配置（冲刺）
    public static final ForgeConfigSpec.IntValue SKILL5_PARTICLE_DURATION_TICKS;  // 粒子连线阶段时长
    public static final ForgeConfigSpec.IntValue SKILL5_DASH_DURATION_TICKS;       // 冲刺移动时长
    public static final ForgeConfigSpec.DoubleValue SKILL5_PATH_DAMAGE;            // 路径伤害
    public static final ForgeConfigSpec.DoubleValue SKILL5_FRONT_DAMAGE;           // 终点身前一格伤害
    public static final ForgeConfigSpec.IntValue SKILL5_CHONGCI_LIFETIME_TICKS;    // 冲刺特效存在时间
    public static final ForgeConfigSpec.DoubleValue SKILL5_FRONT_DAMAGE_RANGE;     // 终点伤害判定范围（3=3x3区域）

    // 砸地效果配置（白虎技能附加）
    public static final ForgeConfigSpec.IntValue ZADI_SPAWN_COUNT;
    /**
     * A double radius setting from 1 to 100 (default 32), while the spawn count above it is an
     * integer from 1 to 50.
     */
    public static final ForgeConfigSpec.DoubleValue ZADI_SPAWN_RANGE;
    public static final ForgeConfigSpec.DoubleValue ZADI_DAMAGE;
    public static final ForgeConfigSpec.IntValue ZADI_SLOW_DURATION_TICKS;
    public static final ForgeConfigSpec.IntValue ZADI_SLOW_AMPLIFIER;
    public static final ForgeConfigSpec.IntValue ZADI_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue ZADI_HIT_COUNT;
    public static final ForgeConfigSpec.IntValue ZADI_HIT_INTERVAL_TICKS;
    /**
     * At the defaults, the 30-tick delay plus one 40-tick interval totals 70 ticks, below the
     * 100-tick lifetime. Each value is range-checked on its own, so edits may remove that margin.
     */
    public static final ForgeConfigSpec.IntValue ZADI_LIFETIME_TICKS;

    // 白虎罡风虚弱效果
    public static final ForgeConfigSpec.IntValue BAIHU_WIND_WEAKNESS_DURATION_TICKS;
    /**
     * Counted in ticks, with a default of 200 (10 seconds), unlike Skill2's wither duration, which
     * is in seconds.
     */
    public static final ForgeConfigSpec.IntValue BAIHU_WIND_WEAKNESS_AMPLIFIER;

    // BOSS语音台词（按语音文件名配置）
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL1_1;
    /**
     * Each voice handle stores a subtitle string whose key matches a sound file name, as the
     * definitions in the static block describe.
     */
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL1_2;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL1_3;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL2_1;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL2_2;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL2_3;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL3_1;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL3_2;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL3_3;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL4_1;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL4_2;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL4_3;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL5_1;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL5_2;
    public static final ForgeConfigSpec.ConfigValue<String> VOICE_SKILL5_3;

    // 四圣兽提示文字
    public static final ForgeConfigSpec.ConfigValue<String> QINGLONG_START_MESSAGE;
    /**
     * The jump and too-many-jumps templates carry format placeholders (%s and %d), so edited text
     * should keep them.
     */
    public static final ForgeConfigSpec.ConfigValue<String> QINGLONG_JUMP_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> QINGLONG_NO_JUMP_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> QINGLONG_TOO_MANY_JUMPS_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> ZHUQUE_START_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> BAIHU_START_MESSAGE;
    public static final ForgeConfigSpec.ConfigValue<String> XUANWU_START_MESSAGE;

    // BOSS死亡指令
    public static final ForgeConfigSpec.ConfigValue<String> DEATH_COMMAND;

    static {
        // BOSS基础设置
        BUILDER.comment("月珩BOSS配置文件", "Yue Heng Boss Configuration").push("boss");
        
        // Everything up to the final pop sits under the outer boss table pushed just above, so
        // these keys resolve as boss.basic.baseHealth and so on.
        BUILDER.comment("BOSS基础属性").push("basic");
        // defineInRange records both the default and the allowed bounds, and Forge checks the
        // values in the file against those bounds when it loads the config.
        BOSS_BASE_HEALTH = BUILDER
                .comment("BOSS基础最大生命值")
                .defineInRange("baseHealth", 999.0, 1.0, 100000.0);
        BOSS_HEALTH_PER_PLAYER = BUILDER
                .comment("每增加一名在线玩家增加的生命值")
                .defineInRange("healthPerPlayer", 500.0, 0.0, 10000.0);
        DETECTION_RANGE = BUILDER
                .comment("玩家检测范围（方形）")
                .defineInRange("detectionRange", 64.0, 1.0, 256.0);
        SKILL_COOLDOWN_TICKS = BUILDER
                .comment("技能冷却时间（tick，20tick=1秒）")
                .defineInRange("skillCooldown", 40, 0, 600);
        BOSS_MAX_DAMAGE_PER_HIT = BUILDER
                .comment("BOSS单次受到伤害上限")
                .defineInRange("maxDamagePerHit", 10.0, 1.0, 1000.0);
        BOSS_DODGE_ENABLED = BUILDER
                .comment("BOSS受击闪避开关")
                .define("dodgeEnabled", true);
        BOSS_DODGE_CHANCE = BUILDER
                .comment("BOSS受击闪避概率（0-1）")
                .defineInRange("dodgeChance", 0.25, 0.0, 1.0);
        BOSS_DODGE_DISTANCE = BUILDER
                .comment("BOSS闪避位移距离（格）")
                .defineInRange("dodgeDistance", 3.0, 1.0, 20.0);
        BOSS_DODGE_PARTICLE_COUNT = BUILDER
                .comment("闪避时原地粒子数量")
                .defineInRange("dodgeParticleCount", 30, 0, 200);
        // Returns the path to boss. Without this pop, the next section would be nested inside
        // basic and every later key path would change.
        BUILDER.pop();

        // 技能选择概率设置
        BUILDER.comment("技能选择概率设置").push("skillChance");
        SKILL3_MELEE_CHANCE = BUILDER
                .comment("前方有玩家时Skill3触发概率（0-1，剩余概率Skill1和Skill2各占一半）")
                .defineInRange("skill3MeleeChance", 0.33, 0.0, 1.0);
        SKILL3_RANGED_CHANCE = BUILDER
                .comment("前方没有玩家时Skill3触发概率（0-1，剩余概率Skill4和Skill5各占一半）")
                .defineInRange("skill3RangedChance", 0.33, 0.0, 1.0);
        BUILDER.pop();

        // 近战检测范围
        BUILDER.comment("近战检测范围（BOSS前方）").push("meleeRange");
        MELEE_RANGE_LENGTH = BUILDER
                .comment("检测长度")
                .defineInRange("length", 3, 1, 20);
        MELEE_RANGE_WIDTH = BUILDER
                .comment("检测宽度")
                .defineInRange("width", 2, 1, 20);
        BUILDER.pop();

        // Skill1配置
        BUILDER.comment("Skill1 - 三段斩击").push("skill1");
        SKILL1_DAMAGE_PER_HIT = BUILDER
                .comment("每段伤害")
                .defineInRange("damagePerHit", 15.0, 0.0, 1000.0);
        SKILL1_HIT_COUNT = BUILDER
                .comment("攻击段数")
                .defineInRange("hitCount", 3, 1, 10);
        SKILL1_RANGE_LENGTH = BUILDER
                .comment("攻击范围长度")
                .defineInRange("rangeLength", 3, 1, 20);
        SKILL1_RANGE_WIDTH = BUILDER
                .comment("攻击范围宽度")
                .defineInRange("rangeWidth", 2, 1, 20);
        BUILDER.pop();

        // Skill2配置
        BUILDER.comment("Skill2 - 蓄力AOE").push("skill2");
        // Key names such as damage, rangeLength and chargeTicks repeat across sections. They stay
        // distinct only because each section is its own pushed table, as in boss.skill2.damage
        // versus boss.zhuque.damage.
        SKILL2_DAMAGE = BUILDER
                .comment("伤害值")
                .defineInRange("damage", 30.0, 0.0, 1000.0);
        SKILL2_CHARGE_TICKS = BUILDER
                .comment("蓄力时间（tick）")
                .defineInRange("chargeTicks", 30, 1, 200);
        SKILL2_RANGE_LENGTH = BUILDER
                .comment("攻击范围长度")
                .defineInRange("rangeLength", 7, 1, 30);
        SKILL2_RANGE_WIDTH = BUILDER
                .comment("攻击范围宽度")
                .defineInRange("rangeWidth", 5, 1, 30);
        SKILL2_WITHER_DURATION = BUILDER
                .comment("凋零持续时间（秒）")
                .defineInRange("witherDuration", 7, 0, 60);
        SKILL2_WITHER_AMPLIFIER = BUILDER
                .comment("凋零等级（0=I级）")
                .defineInRange("witherAmplifier", 0, 0, 10);
        BUILDER.pop();

        // Skill3配置
        BUILDER.comment("Skill3 - 四圣兽").push("skill3");
        SKILL3_CYCLE_INTERVAL_TICKS = BUILDER
                .comment("图案切换间隔（tick）")
                .defineInRange("cycleInterval", 6, 1, 40);
        SKILL3_CYCLE_DURATION_TICKS = BUILDER
                .comment("图案轮播总时长（tick）")
                .defineInRange("cycleDuration", 60, 20, 200);
        SKILL3_CHANCE = BUILDER
                .comment("Skill3触发几率（0-1）")
                .defineInRange("chance", 0.4, 0.0, 1.0);
        BUILDER.pop();

        // 青龙配置
        BUILDER.comment("青龙机制").push("qinglong");
        QINGLONG_WARN_DELAY_TICKS = BUILDER
                .comment("提示出现后延迟时间（tick）")
                .defineInRange("warnDelay", 60, 0, 200);
        QINGLONG_JUMP_WINDOW_TICKS = BUILDER
                .comment("跳跃判定窗口（tick）")
                .defineInRange("jumpWindow", 10, 5, 100);
        QINGLONG_DAMAGE = BUILDER
                .comment("QTE失败伤害")
                .defineInRange("damage", 30.0, 0.0, 1000.0);
        QINGLONG_DAMAGE_COOLDOWN_TICKS = BUILDER
                .comment("伤害冷却（tick）")
                .defineInRange("damageCooldown", 100, 20, 600);
        BUILDER.pop();

        // 朱雀配置
        BUILDER.comment("朱雀机制").push("zhuque");
        ZHUQUE_WARN_DELAY_TICKS = BUILDER
                .comment("提示出现后延迟时间（tick）")
                .defineInRange("warnDelay", 60, 0, 200);
        ZHUQUE_EXPLOSION_DELAY_TICKS = BUILDER
                .comment("爆炸延迟时间（tick）")
                .defineInRange("explosionDelay", 40, 10, 200);
        ZHUQUE_DAMAGE = BUILDER
                .comment("伤害值")
                .defineInRange("damage", 30.0, 0.0, 1000.0);
        ZHUQUE_RANGE = BUILDER
                .comment("爆炸范围（方形边长）")
                .defineInRange("range", 11, 1, 100);
        ZHUQUE_FIRE_DURATION = BUILDER
                .comment("燃烧持续时间（秒）")
                .defineInRange("fireDuration", 10, 0, 60);
        BUILDER.pop();

        // 白虎配置
        BUILDER.comment("白虎机制").push("baihu");
        BAIHU_WARN_DELAY_TICKS = BUILDER
                .comment("提示出现后延迟时间（tick）")
                .defineInRange("warnDelay", 40, 0, 200);
        BAIHU_CHECK_DURATION_TICKS = BUILDER
                .comment("检测持续时间（tick）")
                .defineInRange("checkDuration", 80, 20, 400);
        
        BAIHU_MOVE_DAMAGE = BUILDER
                .comment("移动惩罚伤害")
                .defineInRange("moveDamage", 40.0, 0.0, 1000.0);
        BAIHU_SLOW_DURATION = BUILDER
                .comment("缓慢持续时间（秒）")
                .defineInRange("slowDuration", 7, 0, 60);
        BAIHU_SLOW_AMPLIFIER = BUILDER
                .comment("缓慢等级（0=I级，1=II级）")
                .defineInRange("slowAmplifier", 1, 0, 10);
        BAIHU_DAMAGE_COOLDOWN_TICKS = BUILDER
                .comment("伤害冷却（tick）")
                .defineInRange("damageCooldown", 100, 20, 600);
        BUILDER.pop();

        // 玄武配置
        BUILDER.comment("玄武机制").push("xuanwu");
        XUANWU_APPEAR_DELAY_TICKS = BUILDER
                .comment("提示出现后BOSS现身延迟（tick）")
                .defineInRange("appearDelay", 40, 0, 200);
        XUANWU_RESISTANCE_DURATION = BUILDER
                .comment("抗性提升持续时间（秒）")
                .defineInRange("resistanceDuration", 30, 0, 120);
        XUANWU_RESISTANCE_AMPLIFIER = BUILDER
                .comment("抗性提升等级（0=I级，1=II级）")
                .defineInRange("resistanceAmplifier", 1, 0, 10);
        XUANWU_INVERT_DURATION_TICKS = BUILDER
                .comment("方向颠倒持续时间（tick，100=5秒）")
                .defineInRange("invertDuration", 100, 20, 600);
        XUANWU_SHAKE_DURATION_TICKS = BUILDER
                .comment("屏幕抖动持续时间（tick，20=1秒）")
                .defineInRange("shakeDuration", 20, 5, 100);
        XUANWU_SHAKE_INTENSITY = BUILDER
                .comment("屏幕抖动强度")
                .defineInRange("shakeIntensity", 5.0, 0.1, 20.0);
        // define with a String default sets no range, so any text is accepted for this key.
        XUANWU_INVERT_RECOVER_MESSAGE = BUILDER
                .comment("方向颠倒恢复后的提示文字")
                .define("invertRecoverMessage", "方向操作已恢复。");
        BUILDER.pop();

        // Skill4配置
        BUILDER.comment("Skill4 - 瞬移").push("skill4");
        SKILL4_TELEPORT_DELAY_TICKS = BUILDER
                .comment("瞬移前延迟（tick）")
                .defineInRange("teleportDelay", 20, 1, 100);
        SKILL4_PARTICLE_COUNT = BUILDER
                .comment("残影粒子数量")
                .defineInRange("particleCount", 30, 1, 100);
        SKILL4_PARTICLE_DURATION_TICKS = BUILDER
                .comment("粒子持续时间（tick）")
                .defineInRange("particleDuration", 60, 1, 200);
        SKILL4_CHANCE = BUILDER
                .comment("Skill4触发几率（0-1，与Skill3互补）")
                .defineInRange("chance", 0.6, 0.0, 1.0);
        BUILDER.pop();

        // 青鸟配置
        BUILDER.comment("青鸟（Skill4召唤）").push("qingniao");
        QINGNIAO_LIFETIME_TICKS = BUILDER
                .comment("青鸟存在时间（tick，20=1秒）")
                .defineInRange("lifetime", 240, 20, 600);
        QINGNIAO_DAMAGE = BUILDER
                .comment("青鸟伤害")
                .defineInRange("damage", 15.0, 0.0, 1000.0);
        QINGNIAO_KNOCKBACK = BUILDER
                .comment("击退距离（格）")
                .defineInRange("knockback", 1.0, 0.0, 10.0);
        QINGNIAO_FLY_SPEED = BUILDER
                .comment("飞行速度（格/tick）")
                .defineInRange("flySpeed", 1.55, 0.1, 5.0);
        QINGNIAO_HITBOX_LENGTH = BUILDER
                .comment("碰撞箱长度")
                .defineInRange("hitboxLength", 9, 1, 20);
        QINGNIAO_HITBOX_HEIGHT = BUILDER
                .comment("碰撞箱高度")
                .defineInRange("hitboxHeight", 7, 1, 20);
        BUILDER.pop();

        // 白虎罡风配置
        BUILDER.comment("白虎罡风").push("baihuWind");
        BAIHU_WIND_SPEED = BUILDER
                .comment("罡风追踪速度（格/tick）")
                .defineInRange("speed", 0.35, 0.1, 2.0);
        BAIHU_WIND_DAMAGE = BUILDER
                .comment("罡风伤害")
                .defineInRange("damage", 30.0, 0.0, 1000.0);
        BAIHU_WIND_SPAWN_DISTANCE = BUILDER
                .comment("罡风生成距离（玩家前方x格）")
                .defineInRange("spawnDistance", 6, 1, 20);
        BAIHU_WIND_LIFETIME_TICKS = BUILDER
                .comment("罡风追击时间（tick）")
                .defineInRange("lifetime", 100, 20, 400);
        BUILDER.pop();

        // UI显示配置
        BUILDER.comment("BGM和UI显示").push("ui");
        // The three ranges share the bounds 1 to 256 and the default 64. They are integer block
        // counts, unlike the double detectionRange with the same default.
        BGM_RANGE = BUILDER
                .comment("BGM播放范围（方块）")
                .defineInRange("bgmRange", 64, 1, 256);
        BOSSBAR_RANGE = BUILDER
                .comment("血条显示范围（方块）")
                .defineInRange("bossbarRange", 64, 1, 256);
        BOSS_VOICE_RANGE = BUILDER
                .comment("BOSS台词音效范围（方块）")
                .defineInRange("bossVoiceRange", 64, 1, 256);
        BUILDER.pop();

        // 青龙QTE配置
        BUILDER.comment("青龙QTE额外设置").push("qinglongQte");
        // Kept in its own qinglongQte table, so its path is boss.qinglongQte.rounds rather than
        // sitting beside the other boss.qinglong keys.
        QINGLONG_QTE_ROUNDS = BUILDER
                .comment("QTE回合数")
                .defineInRange("rounds", 3, 1, 10);
        BUILDER.pop();

        // Skill5配置（冲刺）
        BUILDER.comment("Skill5 - 冲刺").push("skill5");
        SKILL5_PARTICLE_DURATION_TICKS = BUILDER
                .comment("粒子连线阶段时长（tick）")
                .defineInRange("particleDuration", 40, 10, 200);
        SKILL5_DASH_DURATION_TICKS = BUILDER
                .comment("冲刺移动时长（tick）")
                .defineInRange("dashDuration", 20, 5, 100);
        SKILL5_PATH_DAMAGE = BUILDER
                .comment("路径伤害")
                .defineInRange("pathDamage", 20.0, 0.0, 1000.0);
        SKILL5_FRONT_DAMAGE = BUILDER
                .comment("终点伤害（身前一格）")
                .defineInRange("frontDamage", 30.0, 0.0, 1000.0);
        SKILL5_CHONGCI_LIFETIME_TICKS = BUILDER
                .comment("冲刺特效存在时间（tick）")
                .defineInRange("chongciLifetime", 60, 20, 200);
        SKILL5_FRONT_DAMAGE_RANGE = BUILDER
                .comment("终点伤害判定范围（3=3x3区域）")
                .defineInRange("frontDamageRange", 3.0, 1.0, 10.0);
        BUILDER.pop();

        // 砸地效果配置（白虎技能附加）
        BUILDER.comment("砸地效果（白虎技能附加）").push("zadi");
        ZADI_SPAWN_COUNT = BUILDER
                .comment("砸地点生成数量")
                .defineInRange("spawnCount", 15, 1, 50);
        ZADI_SPAWN_RANGE = BUILDER
                .comment("砸地点生成范围（以白虎为中心）")
                .defineInRange("spawnRange", 32.0, 1.0, 100.0);
        ZADI_DAMAGE = BUILDER
                .comment("砸地伤害")
                .defineInRange("damage", 20.0, 0.0, 1000.0);
        ZADI_SLOW_DURATION_TICKS = BUILDER
                .comment("缓慢持续时间（tick）")
                .defineInRange("slowDuration", 100, 0, 600);
        ZADI_SLOW_AMPLIFIER = BUILDER
                .comment("缓慢等级（0=I级）")
                .defineInRange("slowAmplifier", 0, 0, 10);
        ZADI_DELAY_TICKS = BUILDER
                .comment("砸地延迟时间（tick）")
                .defineInRange("delayTicks", 30, 1, 200);
        ZADI_HIT_COUNT = BUILDER
                .comment("砸地生效次数")
                .defineInRange("hitCount", 2, 1, 10);
        ZADI_HIT_INTERVAL_TICKS = BUILDER
                .comment("砸地多次生效间隔（tick）")
                .defineInRange("hitIntervalTicks", 40, 1, 200);
        ZADI_LIFETIME_TICKS = BUILDER
                .comment("砸地效果存在时间（tick）")
                .defineInRange("lifetime", 100, 20, 400);
        BUILDER.pop();

        // 白虎罡风虚弱效果配置
        BUILDER.comment("白虎罡风虚弱效果").push("baihuWindWeakness");
        BAIHU_WIND_WEAKNESS_DURATION_TICKS = BUILDER
                .comment("虚弱持续时间（tick）")
                .defineInRange("duration", 200, 0, 1200);
        BAIHU_WIND_WEAKNESS_AMPLIFIER = BUILDER
                .comment("虚弱等级（0=I级）")
                .defineInRange("amplifier", 0, 0, 10);
        BUILDER.pop();

        // Boss语音台词配置（按语音文件名对应）
        BUILDER.comment("BOSS语音台词（按语音文件名配置）").push("voiceLines");

        // Skill1 三段斩击
        BUILDER.comment("Skill1（三段斩击）语音").push("skill1");
        // This skill1 table is nested under voiceLines, so its path is boss.voiceLines.skill1 and
        // it does not clash with the combat table boss.skill1 defined earlier.
        VOICE_SKILL1_1 = BUILDER
                .comment("skill1_1.ogg 对应字幕")
                .define("skill1_1", "月珩：藏巧......于拙！");
        VOICE_SKILL1_2 = BUILDER
                .comment("skill1_2.ogg 对应字幕")
                .define("skill1_2", "月珩：斩马、截海、断江！");
        VOICE_SKILL1_3 = BUILDER
                .comment("skill1_3.ogg 对应字幕")
                .define("skill1_3", "月珩：崩云、碎岳、开山！");
        BUILDER.pop();

        // Skill2 蓄力AOE
        BUILDER.comment("Skill2（蓄力AOE）语音").push("skill2");
        VOICE_SKILL2_1 = BUILDER
                .comment("skill2_1.ogg 对应字幕")
                .define("skill2_1", "月珩：她就是手太软，误了神族大业！");
        VOICE_SKILL2_2 = BUILDER
                .comment("skill2_2.ogg 对应字幕")
                .define("skill2_2", "月珩：师父，今天就再教你几招。");
        VOICE_SKILL2_3 = BUILDER
                .comment("skill2_3.ogg 对应字幕")
                .define("skill2_3", "月珩：哈哈哈！蚍蜉，妄想撼树？");
        BUILDER.pop();

        // Skill3 四圣兽
        BUILDER.comment("Skill3（四圣兽）语音").push("skill3");
        VOICE_SKILL3_1 = BUILDER
                .comment("skill3_1.ogg 对应字幕")
                .define("skill3_1", "月珩：神族万年之心血，岂可毁于尔等手上？");
        VOICE_SKILL3_2 = BUILDER
                .comment("skill3_2.ogg 对应字幕")
                .define("skill3_2", "月珩：三界避我锋芒，四海仰吾鼻息!");
        VOICE_SKILL3_3 = BUILDER
                .comment("skill3_3.ogg 对应字幕")
                .define("skill3_3", "月珩：四圣兽安在？听吾号令！");
        BUILDER.pop();

        // Skill4 瞬移
        BUILDER.comment("Skill4（瞬移）语音").push("skill4");
        VOICE_SKILL4_1 = BUILDER
                .comment("skill4_1.ogg 对应字幕")
                .define("skill4_1", "月珩：昆仑青鸟，断其后路！");
        VOICE_SKILL4_2 = BUILDER
                .comment("skill4_2.ogg 对应字幕")
                .define("skill4_2", "月珩：当年在昆仑山上，四圣兽围我一人...哼哼....");
        VOICE_SKILL4_3 = BUILDER
                .comment("skill4_3.ogg 对应字幕")
                .define("skill4_3", "月珩：九天玄女！狼心狗肺！还记得自己身份吗？");
        BUILDER.pop();

        // Skill5 冲刺
        BUILDER.comment("Skill5（冲刺）语音").push("skill5");
        VOICE_SKILL5_1 = BUILDER
                .comment("skill5_1.ogg 对应字幕")
                .define("skill5_1", "月珩：想走？得留下点什么！");
        VOICE_SKILL5_2 = BUILDER
                .comment("skill5_2.ogg 对应字幕")
                .define("skill5_2", "月珩：我若不是你师父，你连站在这里的资格都没有。");
        VOICE_SKILL5_3 = BUILDER
                .comment("skill5_3.ogg 对应字幕")
                .define("skill5_3", "月珩：弄喧的牲口！");
        BUILDER.pop();

        // Two pops are needed here. The one just above closes skill5 and this one closes
        // voiceLines, so the messages table that follows lands back under boss.
        BUILDER.pop();

        // 四圣兽提示文字
        BUILDER.comment("四圣兽提示文字").push("sacredBeastMessages");

        // Nested under sacredBeastMessages, so this qinglong is boss.sacredBeastMessages.qinglong
        // and is separate from the combat table boss.qinglong.
        BUILDER.comment("青龙提示").push("qinglong");
        QINGLONG_START_MESSAGE = BUILDER
                .comment("青龙出现时的提示")
                .define("startMessage", "「青龙」请所有玩家按提示按下指定按键一次。");
        // The default holds a single %s placeholder, which the key description says takes the key
        // to be pressed.
        QINGLONG_JUMP_MESSAGE = BUILDER
                .comment("按键提示（支持%s占位符）")
                .define("jumpMessage", "按下 %s！");
        QINGLONG_NO_JUMP_MESSAGE = BUILDER
                .comment("没有按键的失败提示")
                .define("noJumpMessage", "你没有按键！");
        // The default holds a single %d, which the key description says is replaced by the actual
        // press count.
        QINGLONG_TOO_MANY_JUMPS_MESSAGE = BUILDER
                .comment("按键次数过多的失败提示（%d会被替换为实际按键次数）")
                .define("tooManyJumpsMessage", "你按了%d次！应该只按1次！");
        BUILDER.pop();

        BUILDER.comment("朱雀提示").push("zhuque");
        ZHUQUE_START_MESSAGE = BUILDER
                .comment("朱雀出现时的提示")
                .define("startMessage", "「朱雀」请所有玩家注意脚下。");
        BUILDER.pop();

        BUILDER.comment("白虎提示").push("baihu");
        BAIHU_START_MESSAGE = BUILDER
                .comment("白虎出现时的提示")
                .define("startMessage", "【白虎】3秒后所有玩家前方将出现跟踪你们的罡风，使用空手左键可以击退它们。");
        BUILDER.pop();

        BUILDER.comment("玄武提示").push("xuanwu");
        // The 30-second and 5-second figures in this default are literal text. Changing
        // resistanceDuration or invertDuration leaves the message wording as it is.
        XUANWU_START_MESSAGE = BUILDER
                .comment("玄武出现时的提示")
                .define("startMessage", "「玄武」月珩获得30秒防御提升。所有玩家方向操作颠倒5秒！");
        BUILDER.pop();

        // Closes sacredBeastMessages and returns the path to boss before the death table is
        // pushed.
        BUILDER.pop();

        // 死亡指令
        BUILDER.comment("BOSS死亡后执行的指令").push("death");
        // Stored as a plain string with no format or syntax check by the spec, including the
        // leading slash in its default.
        DEATH_COMMAND = BUILDER
                .comment("死亡执行指令")
                .define("command", "/playvideo @a config/end.mp4");
        BUILDER.pop();

        // Closes the outer boss table, which brings the path back to the root before the spec is
        // built.
        BUILDER.pop();
        // Freezes every value defined so far into the spec.
        SPEC = BUILDER.build();
    }

    /**
     * Needs the static block to have run, which any reference to SPEC triggers, so the spec passed
     * on is complete.
     */
    public static void register() {
        // Registers the spec as a COMMON config under the fixed file name yue_heng-boss.toml,
        // which Forge creates from the defaults when the file is missing.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "yue_heng-boss.toml");
    }
}
