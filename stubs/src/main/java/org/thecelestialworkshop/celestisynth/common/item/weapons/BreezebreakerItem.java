// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.item.weapons;

import net.minecraft.world.item.Item;

public class BreezebreakerItem extends Item {
    public BreezebreakerItem(Properties properties) {
        super(properties);
    }
}
