/*
 * Plain item with no behaviour beyond Item's own for the given properties.
 */
package org.lr.ji_yue.item.item;

import net.minecraft.world.item.Item;

public class ZhuXia extends Item {
    public ZhuXia(Properties pProperties) {
        super(pProperties);
    }
}
