/*
 * A sword item drawn with GeckoLib whose use affects the living entities around the player. When
 * level.f_46443_ is false, onUse gives each other living entity within 5 of the player
 * MobEffects.f_19613_ and m_20254_(30), then gives the player MING_ZHU_TIAN_NAN and a 700
 * cooldown. The instance overrides forward to the static onUse and onInventoryTick. While the item
 * is selected, four one-shot effects are kept on the holder through Utils. The name is restyled
 * and two gray tooltip lines are added.
 */
package com.galrenex.ji_yue_weapon.item;

import com.galrenex.ji_yue_weapon.JiYueWeapon;
import com.galrenex.ji_yue_weapon.init.ModEffects;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.util.Lazy;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ZhuTianMoRanSwordItem extends SwordItem implements GeoItem {

    /**
     * Built with the same ForgeTier arguments as the other sword's TIER, so the two differ only in
     * the modifiers passed to the constructor.
     */
    public static final Tier TIER = new ForgeTier(4, 0, 9, 0, 15, BlockTags.f_278398_, () -> Ingredient.f_43901_);
    /**
     * The supplier runs on the first get() only, and the list is then cached for every later
     * inventory tick.
     */
    private static final Lazy<List<MobEffect>> EFFECTS = Lazy.of(() -> List.of(ModEffects.ER_LIANG_MO.get(), ModEffects.DAN_XIAO_XIANG.get(), ModEffects.BING_ZHU_YOU.get(), ModEffects.LEI_SHI_GAN.get()));
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ZhuTianMoRanSwordItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
        // Registers this singleton with GeckoLib so that animations for it can be synced.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Restyles the inherited name with 0x990000; this value is what sets the name apart from
        // the other sword's.
        return super.m_7626_(stack).m_6881_().m_130938_(style -> style.m_178520_(0x990000));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<ZhuHaiXiTianSwordItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and reused afterwards.
                if (this.renderer == null) {
                    this.renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(JiYueWeapon.id("zhu_tian_mo_ran")));
                }
                return this.renderer;
            }
        });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        // Passes the stack from the used hand to the static onUse.
        return onUse(pLevel, pPlayer, pPlayer.m_21120_(pUsedHand));
    }

    public static InteractionResultHolder<ItemStack> onUse(Level level, Player player, ItemStack stack) {
        // When level.f_46443_ is set, the call returns at once through m_19090_ and nothing is
        // changed.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        // The grown box is a cube with half-width about 5 around the player, so an entity standing
        // 4 out on both x and z is inside it.
        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(5), living -> living != player && living.m_6084_() && !living.m_5833_());
        for (LivingEntity entity : entities) {
            // This second test keeps only entities whose m_20270_ to the player is at most 5. The
            // entity at (4, 4) is about 5.66 away, so it is skipped.
            if (entity.m_20270_(player) <= 5) {
                // Duration 600 and amplifier 4. The same loop then calls m_20254_(30) on the
                // entity.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 4));
                entity.m_20254_(30);
            }
        }
        // With the two-argument constructor the amplifier is 0. The player gets this effect even
        // when no entity was in range.
        player.m_7292_(new MobEffectInstance(ModEffects.MING_ZHU_TIAN_NAN.get(), 600));
        // The 700 cooldown applies whether or not any entity was affected.
        Utils.addCooldown(player, 700, stack.m_41720_());
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
        onInventoryTick(pEntity, pIsSelected, EFFECTS.get());
    }

    public static void onInventoryTick(Entity pEntity, boolean isSelected, List<MobEffect> effects) {
        // Does nothing unless the holder is a LivingEntity and this stack is selected.
        if (pEntity instanceof LivingEntity entity && isSelected) {
            Utils.addOneShotEffects(entity, effects);
        }
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Two translation keys in gray are appended after the inherited tooltip lines.
        pTooltipComponents.add(Component.m_237115_("item.ji_yue_weapon.zhu_tian_mo_ran.tooltip.1").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237115_("item.ji_yue_weapon.zhu_tian_mo_ran.tooltip.2").m_130940_(ChatFormatting.GRAY));
    }
}
