/*
 * Declares the mod's tunable values on one shared ForgeConfigSpec builder: stats and skill
 * settings for four weapons (审判, 耀世, 救赎, 信仰), per-level cultivation bonuses, a spell ban list and
 * gem overlay display settings. Each public static field runs its define call during class
 * initialization in textual order, and SPEC is built from the accumulated entries at the end.
 * Other code reads current values through the returned value handles. Each defineInRange call
 * passes the config key, then the default, then the lower and upper bounds.
 */
package org.lr.ji_yue.item;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Shared mutable builder that every field below appends to, so moving a field changes the
     * order in which its entry is registered.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // 审判相关配置
    public static final ForgeConfigSpec.DoubleValue JUSTICE_ATTACK_DAMAGE = BUILDER
            .comment("审判的攻击伤害")
            .defineInRange("审判的攻击伤害", 7.0, 0.0, 999999.0);

    /**
     * Unlike the damage entries, which have a floor of 0.0, attack speed accepts negative values
     * down to -4.0, and the default is -2.4.
     */
    public static final ForgeConfigSpec.DoubleValue JUSTICE_ATTACK_SPEED = BUILDER
            .comment("审判的攻击速度")
            .defineInRange("审判的攻击速度", -2.4, -4.0, 32.0);

    /**
     * The key passed here is 审判被动概率, not the longer comment text, so the entry is stored under
     * that shorter name. The bounds of 0.0–1.0 keep it a probability.
     */
    public static final ForgeConfigSpec.DoubleValue JUSTICE_PASSIVE = BUILDER
            .comment("审判被动回血的概率")
            .defineInRange("审判被动概率", 0.5, 0.0, 1.0);

    /**
     * An integer entry limited to 0–60. The time unit is not fixed here but by whatever code reads
     * the value.
     */
    public static final ForgeConfigSpec.IntValue JUSTICE_COOL_DOWN = BUILDER
            .comment("审判的技能冷却时间")
            .defineInRange("审判的技能冷却", 20, 0, 60);

    public static final ForgeConfigSpec.DoubleValue JUSTICE_RANGE = BUILDER
            .comment("审判的技能范围")
            .defineInRange("审判的技能范围", 10.0, 0.0, 60.0);

    // 耀世相关配置
    public static final ForgeConfigSpec.DoubleValue SUNSET_ATTACK_DAMAGE = BUILDER
            .comment("耀世的攻击伤害")
            .defineInRange("耀世的攻击伤害", 7.0, 0.0, 999999.0);

    public static final ForgeConfigSpec.DoubleValue SUNSET_ATTACK_SPEED = BUILDER
            .comment("耀世的攻击速度")
            .defineInRange("耀世的攻击速度", -2.4, -4.0, 32.0);

    /**
     * Integer cap between 0 and 10000, default 20, read alongside the per-kill damage entry below.
     */
    public static final ForgeConfigSpec.IntValue SUNSET_KILL_MAX = BUILDER
            .comment("耀世的击杀数上限")
            .defineInRange("耀世的击杀数上限", 20, 0, 10000);

    /**
     * A fractional damage amount per kill, bounded to 0.0–100.0.
     */
    public static final ForgeConfigSpec.DoubleValue SUNSET_KILL_ATTACK = BUILDER
            .comment("耀世每一击杀数提供的伤害")
            .defineInRange("每个击杀提供的伤害", 0.5, 0.0, 100.0);

    public static final ForgeConfigSpec.IntValue SUNSET_COOL_DOWN = BUILDER
            .comment("耀世的技能冷却时间")
            .defineInRange("耀世的技能冷却", 20, 0, 60);

    // 救赎相关配置
    public static final ForgeConfigSpec.DoubleValue REDEEM_ATTACK_DAMAGE = BUILDER
            .comment("救赎的攻击伤害")
            .defineInRange("救赎的攻击伤害", 7.0, 0.0, 999999.0);

    public static final ForgeConfigSpec.DoubleValue REDEEM_ATTACK_SPEED = BUILDER
            .comment("救赎的攻击速度")
            .defineInRange("救赎的攻击速度", -2.4, -4.0, 32.0);

    public static final ForgeConfigSpec.IntValue REDEEM_COOL_DOWN = BUILDER
            .comment("救赎的技能冷却时间")
            .defineInRange("救赎的技能冷却", 15, 0, 60);

    /**
     * Has no weapon prefix in its field name, but its key and placement tie it to the 救赎 group.
     */
    public static final ForgeConfigSpec.DoubleValue MAX_AMOUNT = BUILDER
            .comment("救赎的额外伤害上限")
            .defineInRange("救赎的额外伤害上限", 30.0, 0.0, 1000.0);

    // 信仰相关配置
    public static final ForgeConfigSpec.DoubleValue BELIEF_ATTACK_DAMAGE = BUILDER
            .comment("攻击伤害")
            .defineInRange("攻击伤害", 7.0, 0.0, 999999.0);

    /**
     * These keys carry no weapon name, so they stay distinct only because every other weapon's
     * keys include one. Keys must be unique within the spec.
     */
    public static final ForgeConfigSpec.DoubleValue BELIEF_ATTACK_SPEED = BUILDER
            .comment("攻击速度")
            .defineInRange("攻击速度", -2.4, -4.0, 32.0);

    public static final ForgeConfigSpec.IntValue BELIEF_COOL_DOWN = BUILDER
            .comment("技能冷却时间")
            .defineInRange("技能冷却", 7, 0, 60);

    // 修仙相关配置
    public static final ForgeConfigSpec.DoubleValue SHOU_YUAN = BUILDER
            .comment("每级寿元提供的最大生命值")
            .defineInRange("每级寿元提供的最大生命值", 0.5, 0.0, 10.0);

    /**
     * Each cultivation entry is a per-level amount. Fractional bonuses like this one are bounded
     * to 0.0–10.0, and the percentage-style ones below to 0.0–1.0.
     */
    public static final ForgeConfigSpec.DoubleValue SHOU_SHI = BUILDER
            .comment("每级守势提供的减伤")
            .defineInRange("每级守势提供的减伤", 0.15, 0.0, 10.0);

    /**
     * Capped at 1.0 per level, with a default of 0.025.
     */
    public static final ForgeConfigSpec.DoubleValue JI_XING = BUILDER
            .comment("每级疾行提供的速度加成")
            .defineInRange("每级疾行提供的速度加成", 0.025, 0.0, 1.0);

    public static final ForgeConfigSpec.DoubleValue SU_ZHOU = BUILDER
            .comment("每级速斩提供的攻速加成")
            .defineInRange("每级速斩提供的攻速加成", 0.025, 0.0, 1.0);

    public static final ForgeConfigSpec.DoubleValue ZHAN_SHANG = BUILDER
            .comment("每级斩伤提供的暴击率")
            .defineInRange("每级斩伤提供的暴击率", 0.025, 0.0, 1.0);

    public static final ForgeConfigSpec.DoubleValue JU_YUAN = BUILDER
            .comment("每级聚元提供的经验加成")
            .defineInRange("每级聚元提供的经验加成", 0.025, 0.0, 1.0);

    /**
     * Shares the 0.0–10.0 range and the 0.15 default with SHOU_SHI.
     */
    public static final ForgeConfigSpec.DoubleValue PO_JI = BUILDER
            .comment("每级破击提供的攻击伤害")
            .defineInRange("每级破击提供的攻击伤害", 0.15, 0.0, 10.0);

    /**
     * Uses a larger scale than the other per-level entries: default 10.0, upper bound 100.0.
     */
    public static final ForgeConfigSpec.DoubleValue NING_YUAN = BUILDER
            .comment("每级凝元提供的最大法力")
            .defineInRange("每级凝元提供的最大法力", 10.0, 0.0, 100.0);

    // 法术禁用列表
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BANNED_SPELLS = BUILDER
            .comment("禁用法术ID列表（不会被根基抽取功能抽到）")
            .defineList("bannedSpells", List.of(""), obj -> obj instanceof String);

    // 显示设置
    public static final ForgeConfigSpec.BooleanValue SHOW_GEM_OVERLAY = BUILDER
            .comment("是否显示注灵触发贴图")
            .define("显示注灵触发贴图", true);

    /**
     * By its own comment 1.0 is the original size, so the default of 2.0 draws the overlay at
     * twice that size. The lower bound of 0.5 allows at most halving it.
     */
    public static final ForgeConfigSpec.DoubleValue GEM_OVERLAY_SCALE = BUILDER
            .comment("贴图的缩放比例（1.0 = 原始大小）")
            .defineInRange("贴图的缩放比例", 2.0, 0.5, 10.0);

    /**
     * Must stay the last field. Static fields initialize from top to bottom, so any entry defined
     * after this build call would not be part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();
}
