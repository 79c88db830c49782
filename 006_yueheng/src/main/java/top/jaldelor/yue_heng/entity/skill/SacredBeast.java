package top.jaldelor.yue_heng.entity.skill;

/**
 * 四圣兽印
 * The order matters: SkillManager indexes values() by its cycle index, and the boss syncs a beast
 * as its ordinal.
 */
public enum SacredBeast {
    QING_LONG(0x00FFFF),  // 青龙：青色，同青龙提示的颜色
    ZHU_QUE(0xFF0000),    // 朱雀：朱红
    BAI_HU(0xFFFFFF),     // 白虎：白色
    XUAN_WU(0x000080);    // 玄武：玄色（深蓝）

    private final int color;

    SacredBeast(int color) {
        this.color = color;
    }

    /**
     * 0xRRGGBB colour of the beast's bold chat messages.
     */
    public int getColor() {
        return color;
    }
}
