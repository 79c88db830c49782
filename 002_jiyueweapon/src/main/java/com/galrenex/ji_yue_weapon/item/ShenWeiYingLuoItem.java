/*
 * Implements one sword class shared by five quality variants, where the IQuality value sets the
 * damage and whether a teleport skill exists. m_7203_ returns early when level.f_46443_ is set;
 * otherwise it casts to ServerLevel and runs one of two branches. It teleports when
 * player.m_6144_() is true and the quality allows it, and otherwise hits nearby entities and shows
 * particles and a sound. Both branches end by passing all five registered variants to
 * Utils.addCooldown. GeckoLib rendering uses one lazily built renderer on the shen_wei_ying_luo
 * model.
 */
package com.galrenex.ji_yue_weapon.item;

import com.galrenex.ji_yue_weapon.JiYueWeapon;
import com.galrenex.ji_yue_weapon.init.ModItems;
import com.galrenex.ji_yue_weapon.init.ModSounds;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ShenWeiYingLuoItem extends SwordItem implements GeoItem {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Fixed at construction; each of the five registered items receives a different Quality
     * constant.
     */
    private final IQuality quality;

    public ShenWeiYingLuoItem(IQuality quality, Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
        this.quality = quality;
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // Takes the superclass name, applies m_6881_, then restyles it with 0xF5A6F5 via
        // m_178520_, so all five variants share this styling.
        return super.m_7626_(pStack).m_6881_().m_130938_(style -> style.m_178520_(0xF5A6F5));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            private GeoItemRenderer<ShenWeiYingLuoItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request and cached in this anonymous extension; every quality
                // variant uses the same shen_wei_ying_luo model id.
                if (renderer == null) renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(JiYueWeapon.id("shen_wei_ying_luo")));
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
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The early return via m_19090_ under this flag means the ServerLevel casts below run only
        // in the other case.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        double x = player.m_20185_();
        // y is the player's vertical midpoint, the feet value plus half of m_20206_. It centres
        // the hit box and the particle layer.
        double y = player.m_20186_() + player.m_20206_() / 2;
        double z = player.m_20189_();
        RandomSource random = player.m_217043_();
        IQuality quality = getQuality();
        if (player.m_6144_() && quality.hasExtraSkill()) {
            // Each axis is offset by (draw - 0.5) * range. For Quality V, 4.0 doubles to 8.0, so a
            // draw of 0.75 moves that axis by +2.0. The vertical offset starts from the feet
            // value, not from y.
            double range = quality.getExtraSkillRange() * 2;

            // Try up to 20 random positions until a teleport succeeds
            for (int i = 0; i < 20 && !player.m_20984_(
                    x + (random.m_188500_() - 0.5) * range,
                    player.m_20186_() + (random.m_188500_() - 0.5) * range,
                    z + (random.m_188500_() - 0.5) * range,
                    true
            ); i++) {

            }

            ((ServerLevel) level).m_8767_(ParticleTypes.f_123766_, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2, player.m_20189_(), 1, 0, 0, 0, 0);
            // The particles just before and this sound use the player's position read after the
            // loop, so they appear at the destination if a teleport succeeded and at the old spot
            // if all 20 tries failed.
            level.m_6269_(null, player, ModSounds.SHEN_WEI_YING_LUO_TP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            // The 200 cooldown is passed all five variant items, not just this one, and is applied
            // whether or not any teleport succeeded.
            Utils.addCooldown(player, 200, ModItems.SHEN_WEI_YIN_LUO_1.get(), ModItems.SHEN_WEI_YING_LUO_2.get(), ModItems.SHEN_WEI_YING_LUO_3.get(), ModItems.SHEN_WEI_YING_LUO_4.get(), ModItems.SHEN_WEI_YING_LUO_5.get());

        } else {

            // Collects entities other than the player inside a box from AABB.m_165882_ around the
            // midpoint, with sizes 5.0, 2.0 and 5.0, filtered by two EntitySelector predicates
            // joined with and.
            List<Entity> entities = level.m_6249_(player, AABB.m_165882_(new Vec3(x, y, z), 5.0, 2.0, 5.0), EntitySelector.f_20408_.and(EntitySelector.f_20403_));
            for (Entity entity : entities) {
                // Each entity takes getDamage() from the quality, for example 5.0 for III or 10.0
                // for V. An empty list skips the damage, but the sound, particles and cooldown
                // still happen.
                entity.m_6469_(player.m_269291_().m_269425_(), quality.getDamage());
            }

            level.m_6269_(null, player, ModSounds.SHEN_WEI_YING_LUO.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

            // Emits 35 particles at height y, each offset on x and z by draw * 5 - 2.5, so a draw
            // of 0.2 lands 1.5 below x.
            for (int i = 0; i < 35; i++) {
                ((ServerLevel) level).m_8767_(ParticleTypes.f_276452_, x + random.m_188500_() * 5 - 2.5, y, z + random.m_188500_() * 5 - 2.5, 1, 0, 0, 0, 0);
            }

            // This branch uses a shorter cooldown than the teleport's 200, again across all five
            // variants.
            Utils.addCooldown(player, 140, ModItems.SHEN_WEI_YIN_LUO_1.get(), ModItems.SHEN_WEI_YING_LUO_2.get(), ModItems.SHEN_WEI_YING_LUO_3.get(), ModItems.SHEN_WEI_YING_LUO_4.get(), ModItems.SHEN_WEI_YING_LUO_5.get());
        }
        // Both server branches return m_19096_, unlike the early return.
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        pTooltipComponents.add(Component.m_237115_("item.ji_yue_weapon.shen_wei_ying_luo.tooltip.1").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237115_("item.ji_yue_weapon.shen_wei_ying_luo.tooltip.2").m_130940_(ChatFormatting.GRAY));
    }

    public IQuality getQuality() {
        return quality;
    }

    public interface IQuality {

        float getDamage();

        boolean hasExtraSkill();

        double getExtraSkillRange();

    }

    public enum Quality implements IQuality {

        I(2.0f), II(3.0f, 1.0), III(5.0f, 2.0), IV(7.0f, 3.0), V(10.0f, 4.0);

        private final float damage;
        private final boolean hasExtraSkill;
        private final double extraSkillRange;

        Quality(float damage, double extraSkillRange) {
            this(damage, true, extraSkillRange);
        }

        Quality(float damage) {
            this(damage, false, 0);
        }

        /**
         * Both shorter constructors delegate here, the only place the three final fields are set.
         */
        Quality(float damage, boolean hasExtraSkill, double extraSkillRange) {
            this.damage = damage;
            this.hasExtraSkill = hasExtraSkill;
            this.extraSkillRange = extraSkillRange;
        }

        public float getDamage() {
            return damage;
        }

        public boolean hasExtraSkill() {
            return hasExtraSkill;
        }

        public double getExtraSkillRange() {
            return extraSkillRange;
        }
    }
}
