// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.common.item.weapons;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

public class KeresItem extends Item {
    public KeresItem(Properties properties) {
        super(properties);
    }

    /** The sacrifice flashes an image on the sacrificer's screen. */
    public void sacrificeEffect(Entity sacrificer) {
        pulseImageOnUI(sacrificer, "keres_sacrifice", 20);
    }

    /** The image is not drawn here. */
    public void pulseImageOnUI(Entity entity, String imageName, int fadeTime) {
    }
}
