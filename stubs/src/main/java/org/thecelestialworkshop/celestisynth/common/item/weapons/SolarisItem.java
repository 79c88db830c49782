// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.item.weapons;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.thecelestialworkshop.celestisynth.client.renderers.item.CSGeoWeaponRenderer;

/** A GeckoLib weapon, drawn by Celestisynth's weapon renderer. */
public class SolarisItem extends Item {
    public SolarisItem(Properties properties) {
        super(properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private CSGeoWeaponRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new CSGeoWeaponRenderer();
                }
                return renderer;
            }
        });
    }
}
