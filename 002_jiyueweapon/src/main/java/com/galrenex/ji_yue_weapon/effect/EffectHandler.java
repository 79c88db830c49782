/*
 * Keeps wrapped effects and their component effects from coexisting on an entity, and adds one
 * extra rule when the celestisynth mod is loaded. When a WrappedMobEffect is added, onEffectAdded
 * strips any active component effects and stores them on the new instance. While a non-removed
 * wrapper covers a component, onCheckEffect refuses that component. onEffectRemoved is not an
 * event subscriber and must be called from elsewhere; it marks the wrapper removed and re-adds the
 * stored effects. Separately, MobEffects.f_19603_ is refused, and stripped each tick, from
 * entities holding a matching item, and every handler returns early when m_9236_().f_46443_ is
 * set.
 */
package com.galrenex.ji_yue_weapon.effect;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "ji_yue_weapon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EffectHandler {

    /**
     * Read once when the class loads; if celestisynth is absent, both celestisynth handlers do
     * nothing for the rest of the run.
     */
    private static final boolean CELESTISYNTH_LOADED = ModList.get().isLoaded("celestisynth");

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        MobEffectInstance instance = event.getEffectInstance();
        MobEffect effect = instance.m_19544_();
        if (effect instanceof WrappedMobEffect wrapped) {
            ICustomEffect customEffect = ICustomEffect.of(instance);
            // Wrapped effects replace their component effects; remember them so they can be restored later
            for (MobEffectInstance effectInstance : List.copyOf(entity.m_21220_())) {
                MobEffect activeEffect = effectInstance.m_19544_();
                if (wrapped.containsEffect(activeEffect)) {
                    customEffect.addRemovedEffect(effectInstance);
                    entity.m_21195_(activeEffect);
                }
            }
        }
    }

    /**
     * Order matters: markRemoved runs before the stored effects are re-added, so if those
     * additions pass through onCheckEffect, this wrapper no longer satisfies its predicate and
     * they are not denied.
     */
    public static void onEffectRemoved(LivingEntity entity, MobEffectInstance instance) {
        if (entity.m_9236_().f_46443_) return;
        ICustomEffect customEffect = ICustomEffect.of(instance);
        customEffect.markRemoved();
        if (customEffect.hasRemovedEffect()) {
            for (MobEffectInstance effectInstance : customEffect.getRemovedEffects()) {
                entity.m_7292_(effectInstance);
            }
        }
    }

    @SubscribeEvent
    public static void onCheckEffect(MobEffectEvent.Applicable event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        MobEffect mobEffect = event.getEffectInstance().m_19544_();
        // Denies any effect that some active WrappedMobEffect lists as a component, unless that
        // wrapper's instance is already marked removed.
        Optional<MobEffectInstance> wrappedInstance = WrappedMobEffect.findWrappedEffect(entity, mobEffect, instance -> !ICustomEffect.of(instance).isRemoved());
        if (wrappedInstance.isPresent()) {
            event.setResult(Event.Result.DENY);
        }
    }


    @SubscribeEvent
    public static void onCelestisynthJumpApplicable(MobEffectEvent.Applicable event) {
        if (!CELESTISYNTH_LOADED) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        MobEffectInstance mobEffectInstance = event.getEffectInstance();
        MobEffect mobEffect = mobEffectInstance.m_19544_();

        if (mobEffect == MobEffects.f_19603_) {
            if (isHoldingBreezebreaker(entity)) {
                event.setResult(Event.Result.DENY);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!CELESTISYNTH_LOADED) {
            return;
        }
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;
        // Complements the Applicable check: an f_19603_ instance already present when the item
        // comes into either hand is removed on the next tick.
        if (isHoldingBreezebreaker(entity)) {
            if (entity.m_21023_(MobEffects.f_19603_)) {
                entity.m_21195_(MobEffects.f_19603_);
            }
        }
    }

    public static boolean isHoldingBreezebreaker(LivingEntity entity) {
        ItemStack mainHand = entity.m_21205_();
        ItemStack offHand = entity.m_21206_();

        return isBreezebreaker(mainHand) || isBreezebreaker(offHand);
    }

    public static boolean isBreezebreaker(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return false;
        }

        // Only items in the celestisynth namespace qualify; beyond the two exact paths, any path
        // containing both breeze and break matches, e.g. breeze_breaker_mk2 gives true while
        // breeze_blade gives false.
        if (!"celestisynth".equals(id.m_135827_())) {
            return false;
        }

        String path = id.m_135815_();
        if ("breezebreaker".equals(path) || "breeze_breaker".equals(path)) {
            return true;
        }

        return path.contains("breeze") && (path.contains("break") || path.contains("breaker"));
    }
}
