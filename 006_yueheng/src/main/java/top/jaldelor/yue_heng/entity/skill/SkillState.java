/*
 * Enumerates skill states: idle, five numbered skills and cooldown.
 */
package top.jaldelor.yue_heng.entity.skill;

/**
 * 技能状态枚举
 */
public enum SkillState {
    IDLE,           // 待机
    SKILL1,
    SKILL2,
    SKILL3,
    SKILL4,
    SKILL5,
    COOLDOWN        // 技能冷却
}
