/*
 * Defines a laser blade that gets its combat behaviour from LaserBladeItem with the red laser
 * sweep particle, and adds only GeckoLib rendering with the fixed "wu_tong" model. It does not
 * extend WeaponItem, so that class's tier, rarity and combat overrides do not apply here.
 */
package org.lr.ji_yue.item.weapon;

import com.unusualmodding.opposing_force.items.LaserBladeItem;
import com.unusualmodding.opposing_force.registry.OPParticles;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WuTong extends LaserBladeItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public WuTong() {
        // Passes the registered red laser sweep particle to the parent. It is resolved when the
        // constructor runs.
        super(OPParticles.RED_LASER_SWEEP.get());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @OnlyIn(value = Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<WuTong> renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is created on the first call and kept in the field, so later frames
                // reuse one instance.
                if (renderer == null)
                    renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("ji_yue", "wu_tong")));
                return renderer;
            }
        });
    }
}
