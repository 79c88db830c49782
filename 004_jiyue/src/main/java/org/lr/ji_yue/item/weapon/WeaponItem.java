/*
 * Serves as the shared base for the mod's GeckoLib-rendered swords. It fixes the tier, item
 * properties and several combat answers, and leaves names, tooltips, attributes and use actions to
 * subclasses such as Redeem and XiuChun. The constructor registers the item for synced animation.
 * The client hook draws it with a model located by the string given at construction, so that
 * string must name a model under the "ji_yue" namespace.
 */
package org.lr.ji_yue.item.weapon;

import java.util.function.Consumer;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

@SuppressWarnings("NullableProblems")
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class WeaponItem extends SwordItem implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private final String model;

    public WeaponItem(String model) {
        // The tier is Netherite and the damage and speed arguments are 0. Subclasses supply their
        // real values by overriding m_7167_.
        super(Tiers.NETHERITE, 0, 0, new Properties().m_41497_(Rarity.EPIC).m_41487_(1));
        this.model = model;
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }


    /**
     * No controllers are registered, so the model plays no animations.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {

    }

    @OnlyIn(value = Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<?> renderer = null;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then reused. Its path is the
                // model string under the "ji_yue" namespace.
                if (renderer == null)
                    renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("ji_yue", model)));
                return renderer;
            }
        });
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, regardless of its contents.
        return true;
    }

    @Override
    public boolean m_41386_(DamageSource damageSource) {
        // Returns false for every damage source.
        return false;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Only returns true, with no other effect. XiuChun overrides this method to count hits.
        return true;
    }

    @Override
    public boolean canDisableShield(ItemStack stack, ItemStack shield, LivingEntity entity, LivingEntity attacker) {
        // Returns true for every stack, shield and entity pair.
        return true;
    }
}
