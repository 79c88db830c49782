/*
 * Defines a GeckoLib-rendered sword whose m_7579_ override first runs the superclass logic. In the
 * case other than the attacker's level having f_46443_ set, it may then give the attacker two
 * status effects and call m_5634_(5.0f). The name restyle, the lazy renderer and the empty
 * controller registration follow the same pattern as ShenWeiYingLuoItem. Tooltip lines come from
 * Utils.addTooltip.
 */
package com.galrenex.ji_yue_weapon.item;

import com.galrenex.ji_yue_weapon.JiYueWeapon;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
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

public class XuanGuangSwordItem extends SwordItem implements GeoItem {

    /**
     * Created once per item instance and handed back by getAnimatableInstanceCache for GeckoLib.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public XuanGuangSwordItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // The superclass name goes through m_6881_ and is restyled with 0xF7CA00.
        return super.m_7626_(pStack).m_6881_().m_130938_(style -> style.m_178520_(0xF7CA00));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            private GeoItemRenderer<ZhuHaiXiTianSwordItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on the first request and reused for later renders, with model id
                // xuan_guang.
                if (renderer == null) renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(JiYueWeapon.id("xuan_guang")));
                return renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {

    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // The superclass result is captured first and returned unchanged, so the bonus below never
        // affects it.
        boolean result = super.m_7579_(pStack, pTarget, pAttacker);
        // When the attacker's level has f_46443_ set, the roll is skipped, so the random draw and
        // effects run only in the other case.
        if (!pAttacker.m_9236_().f_46443_) {
            RandomSource random = pAttacker.m_217043_();
            // One m_188501_ draw per hit decides everything: a value below 0.4f triggers all three
            // bonuses together, so they never occur separately.
            if (random.m_188501_() < 0.4f) {
                // Per the MobEffectInstance constructor, both effects get a duration of 200 and an
                // amplifier of 2.
                pAttacker.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 200, 2));
                pAttacker.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 2));
                pAttacker.m_5634_(5.0f);
            }
        }
        return result;
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Appends the lines from Utils.addTooltip for this item after the superclass lines.
        Utils.addTooltip(this, pTooltipComponents);
    }
}
