/*
 * Defines the eight upgradeable attributes. Each has a namespaced key, a display name and a base
 * per-level multiplier taken from Config.
 */
package org.lr.ji_yue.upgrade.base;

import org.lr.ji_yue.item.Config;

/**
 * 属性枚举
 */
public enum ModAttributes {
    SHOU_YUAN(
            "ji_yue:shou_yuan",
            "寿元",
            Config.SHOU_YUAN.get()
    ),
    SHOU_SHI(
            "ji_yue:shou_shi",
            "守势",
            Config.SHOU_SHI.get()
    ),
    JI_XING(
            "ji_yue:ji_xing",
            "疾行",
            Config.JI_XING.get()
    ),
    SU_ZHOU(
            "ji_yue:su_zhou",
            "速斩",
            Config.SU_ZHOU.get()
    ),
    ZHAN_SHANG(
            "ji_yue:zhan_shang",
            "斩伤",
            Config.ZHAN_SHANG.get()
    ),
    JU_YUAN(
            "ji_yue:ju_yuan",
            "聚元",
            Config.JU_YUAN.get()
    ),
    PO_JI(
            "ji_yue:po_ji",
            "破击",
            Config.PO_JI.get()
    ),
    NING_YUAN(
            "ji_yue:ning_yuan",
            "凝元",
            Config.NING_YUAN.get()
    );

    private final String key;
    private final String name;
    /**
     * Read from Config once when the enum is initialised. getBase has a case for each listed
     * constant and does not return this field for them.
     */
    private final double base; // 原始基础值，不可修改

    ModAttributes(String key, String name, double base) {
        this.key = key;
        this.name = name;
        this.base = base;
    }

    /**
     * UpgradeImpl uses this key as the compound-tag name for the attribute's saved data.
     */
    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * Queries Config on every call instead of returning the stored base, so the result follows the
     * config value current at the time of the call.
     */
    public double getBase() {
        return switch (this) {
            case SHOU_YUAN -> Config.SHOU_YUAN.get();
            case SHOU_SHI -> Config.SHOU_SHI.get();
            case JI_XING -> Config.JI_XING.get();
            case SU_ZHOU -> Config.SU_ZHOU.get();
            case ZHAN_SHANG -> Config.ZHAN_SHANG.get();
            case JU_YUAN -> Config.JU_YUAN.get();
            case PO_JI -> Config.PO_JI.get();
            case NING_YUAN -> Config.NING_YUAN.get();
            default -> base;
            };
    }
}
