/*
 * Plain item built from caller-supplied properties, with no behaviour of its own.
 */
package org.lr.ji_yue.inlay.gem.gem;

import net.minecraft.world.item.Item;

public class TEST extends Item {
    public TEST(Properties pProperties) {
        super(pProperties);
    }
}
