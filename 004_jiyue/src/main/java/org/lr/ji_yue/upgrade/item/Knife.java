/*
 * Item type whose only behaviour is m_41487_(1) applied to its properties.
 */
package org.lr.ji_yue.upgrade.item;

import net.minecraft.world.item.Item;

public class Knife extends Item {
    public Knife(Properties pProperties) {
        super(pProperties
                .m_41487_(1)
        );
    }
}
