package org.lr.ji_yue.item.weapon;

/**
 * A GeckoLib weapon like its siblings, with the model "huan_shou" and no skill of its own.
 */
public class HuanShou extends WeaponItem {
    public HuanShou() {
        super("huan_shou");
    }
}
