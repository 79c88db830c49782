/*
 * A GeckoLib-rendered sword item that uses the model id zhu_yu. initializeClient supplies client
 * extensions whose renderer is created the first time it is requested. The cache made with the
 * item is what GeckoLib reads back through getAnimatableInstanceCache, and registerControllers
 * adds nothing. The tooltip is built from the superclass lines followed by the mod's own lines
 * from Utils.
 */
package com.galrenex.ji_yue_weapon.item;

import com.galrenex.ji_yue_weapon.JiYueWeapon;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Netherite-tier sword with a GeckoLib model, like XuanGuangSwordItem but with no skill of its own.
 */
public class ZhuYuSwordItem extends SwordItem implements GeoItem {

    /**
     * Made once per item object, so every stack of this item shares it.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ZhuYuSwordItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
        // Signs the item up with GeckoLib's synced-animation handling when the item is
        // constructed.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            // Stays null until the first call below, so building the renderer waits until the
            // client actually needs it.
            private GeoItemRenderer<ZhuYuSwordItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The model id lands in the ji_yue_weapon namespace through JiYueWeapon.id.
                if (renderer == null) renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(JiYueWeapon.id("zhu_yu")));
                return renderer;
            }
        });
    }

    /**
     * Empty body: no animation controllers exist for this sword.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        // The vanilla lines are kept and come before the mod's added lines.
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        Utils.addTooltip(this, pTooltipComponents);
    }
}
