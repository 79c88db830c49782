/*
 * A sword item drawn with GeckoLib that starts a dash when used. The static onUse plays a sound,
 * grants an effect and hands EntityTask a closure that runs once per tick: it pushes the player,
 * damages each living entity it touches once, and stops after 18 runs. The instance overrides only
 * forward to the static onUse and onInventoryTick, so both behaviours can be called without an
 * item instance. While the item is selected, four one-shot effects are kept on the holder through
 * Utils. The name is restyled and two gray tooltip lines are added.
 */
package com.galrenex.ji_yue_weapon.item;

import com.galrenex.ji_yue_weapon.JiYueWeapon;
import com.galrenex.ji_yue_weapon.init.ModEffects;
import com.galrenex.ji_yue_weapon.init.ModSounds;
import com.galrenex.ji_yue_weapon.util.EntityTask;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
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
import net.minecraft.world.phys.Vec3;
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

public class ZhuHaiXiTianSwordItem extends SwordItem implements GeoItem {

    /**
     * The ForgeTier arguments are harvest level 4, uses 0, speed 9, damage bonus 0, enchantment
     * value 15, the block tag and the repair ingredient. Because the damage bonus is 0, the damage
     * comes only from the constructor's modifier.
     */
    public static final Tier TIER = new ForgeTier(4, 0, 9, 0, 15, BlockTags.f_278398_, () -> Ingredient.f_43901_);
    /**
     * Lazy runs the supplier on the first get() and caches the list, so the four ModEffects
     * getters are not called while the class loads, only on the first inventory tick.
     */
    private static final Lazy<List<MobEffect>> EFFECTS = Lazy.of(() -> List.of(ModEffects.FU_YI_JIE.get(), ModEffects.RU_YOU_JING.get(), ModEffects.KUI_LUO_RI.get(), ModEffects.HUAN_JIAN_JIN.get()));
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public ZhuHaiXiTianSwordItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
        // GeckoLib needs singleton animatables registered this way before it can sync animations
        // for them.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Takes the inherited name component and restyles it with 0xff00ff; the other sword passes
        // 0x990000, so this value is what tells the two names apart.
        return super.m_7626_(stack).m_6881_().m_130938_(style -> style.m_178520_(0xff00ff));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GeoItemRenderer<ZhuHaiXiTianSwordItem> renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built the first time it is asked for and then reused for every
                // later call.
                if (this.renderer == null) {
                    this.renderer = new GeoItemRenderer<>(new DefaultedItemGeoModel<>(JiYueWeapon.id("zhu_hai_xi_tian")));
                }
                return this.renderer;
            }
        });
    }

    /**
     * Left empty, so no animation controllers are attached to this item.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * Forwards the stack held in the used hand to the static onUse, which holds all the logic.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pUsedHand) {
        return onUse(pLevel, pPlayer, pPlayer.m_21120_(pUsedHand));
    }

    public static InteractionResultHolder<ItemStack> onUse(Level level, Player player, ItemStack stack) {
        // When level.f_46443_ is set, the stack comes back through m_19090_ with no sound, effect,
        // dash or cooldown.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        level.m_6269_(null, player, ModSounds.RUSH.get(), SoundSource.PLAYERS, 1, 1);
        // Duration 600 and amplifier 4, using MobEffectInstance's (effect, duration, amplifier)
        // order.
        player.m_7292_(new MobEffectInstance(ModEffects.ZHU_YAO_QING_YING.get(), 600, 4));
        // A one-element array, because a lambda can only capture effectively final locals and the
        // counter must go down on every run.
        int[] rushTick = {18};
        // Worked out once, before the task starts, so every tick pushes the player along the same
        // vector even if they turn mid-dash.
        Vec3 vector = Utils.getHorizontalVector(player).m_82490_(1.3);
        // Shared by every run of the closure, so an entity the dash has already hit is filtered
        // out on later ticks.
        List<LivingEntity> hurtEntities = new ArrayList<>();
        EntityTask.runAndAddTask(player, () -> {
            player.m_20256_(vector);
            // Searches the player's box grown by 0.5. It leaves out the player, entities failing
            // m_6084_, those passing m_5833_, and any already in hurtEntities.
            List<LivingEntity> entities = player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(0.5), living -> living != player && living.m_6084_() && !living.m_5833_() && !hurtEntities.contains(living));
            for (LivingEntity living : entities) {
                living.m_6469_(player.m_269291_().m_269333_(player), 8);
                hurtEntities.add(living);
            }
            // Starting at 18, the counter reaches 0 on the 18th run. That run sets the zero vector
            // and returns false, so the closure runs at most 18 times.
            rushTick[0]--;
            if (rushTick[0] <= 0) {
                player.m_20256_(Vec3.f_82478_);
            }
            // The new motion is sent through f_8906_ on every run; Player types other than
            // ServerPlayer are moved without sending anything.
            if (player instanceof ServerPlayer) {
                ((ServerPlayer) player).f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
            }
            // keep dashing until the ticks run out or the player runs into a wall
            return rushTick[0] > 0 && !player.f_19862_;
        });
        // The 900 cooldown starts as soon as the dash is scheduled, not when it ends.
        Utils.addCooldown(player, 900, stack.m_41720_());
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_6883_(ItemStack pStack, Level pLevel, Entity pEntity, int pSlotId, boolean pIsSelected) {
        super.m_6883_(pStack, pLevel, pEntity, pSlotId, pIsSelected);
        onInventoryTick(pEntity, pIsSelected, EFFECTS.get());
    }

    public static void onInventoryTick(Entity pEntity, boolean isSelected, List<MobEffect> effects) {
        // Effects are applied only while the stack is the selected one and its holder is a
        // LivingEntity.
        if (pEntity instanceof LivingEntity entity && isSelected) {
            Utils.addOneShotEffects(entity, effects);
        }
    }

    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        // Appended after the inherited lines as translation keys, so the text comes from the
        // language files.
        pTooltipComponents.add(Component.m_237115_("item.ji_yue_weapon.zhu_hai_xi_tian.tooltip.1").m_130940_(ChatFormatting.GRAY));
        pTooltipComponents.add(Component.m_237115_("item.ji_yue_weapon.zhu_hai_xi_tian.tooltip.2").m_130940_(ChatFormatting.GRAY));
    }
}
