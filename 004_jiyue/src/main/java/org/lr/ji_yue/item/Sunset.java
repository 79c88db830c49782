/*
 * Defines a weapon item that keeps two NBT counters on its stack: a kill count capped by Config,
 * and a stored-damage float. When the holder is hit by a blow that the kill bonus makes
 * non-lethal, onLivingDamage adds the raw amount to the store and reduces the hit by the bonus.
 * When the holder attacks, the same handler adds the bonus and, if the blow still would not kill,
 * spends stored damage up to the target's remaining health. onLivingDeath raises the kill count,
 * and the right-click skill swaps the holder's lost and current health behind a cooldown. Every
 * event handler reads only the main-hand stack.
 */
package org.lr.ji_yue.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.item.weapon.WeaponItem;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Sunset extends WeaponItem {
    /**
     * Integer kill count, which is also the multiplier for the damage bonus.
     */
    private static final String KILL_KEY = "ji_yue:kill_count";
    /**
     * Float pool of damage taken, later released on attack.
     */
    private static final String INJURE_KEY = "ji_yue:injury_count";
    public Sunset(String model) {
        super(model);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_().m_130938_(style -> style.m_178520_(0xFFD700));
    }

    /**
     * Client-only. The status lines after the branch always show; the bonus is kills times
     * SUNSET_KILL_ATTACK, for example 5 × 0.5 = 2.5.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        boolean isShiftDown = false;
        if (pLevel != null && pLevel.m_5776_()) {
            isShiftDown = Screen.m_96638_();
        }
        if (isShiftDown) {
            pTooltipComponents.add(Component.m_237113_("被动效果：").m_130940_(ChatFormatting.AQUA));
            pTooltipComponents.add(Component.m_237113_("受击若不致命则将伤害添加到之后的攻击").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("每击杀一个敌人永久增加" + Config.SUNSET_KILL_ATTACK.get() + "的伤害，最多叠加" + Config.SUNSET_KILL_MAX.get() + "次").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("同时获得等额的减伤").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("主动技能：").m_130940_(ChatFormatting.YELLOW));
            pTooltipComponents.add(Component.m_237113_("逆转已损生命和当前生命").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("冷却时间：" + Config.SUNSET_COOL_DOWN.get() + " 秒").m_130940_(ChatFormatting.RED));
        } else {
            pTooltipComponents.add(Component.m_237113_(""));
            pTooltipComponents.add(Component.m_237113_("黑夜掩去过往，埋葬罪与恶").m_130938_(style -> style.m_178520_(0x333333)));
            pTooltipComponents.add(Component.m_237113_(""));
            pTooltipComponents.add(Component.m_237113_("不可破坏").m_130940_(ChatFormatting.DARK_PURPLE));
            pTooltipComponents.add(Component.m_237113_(""));
            pTooltipComponents.add(Component.m_237113_("按住「§e shift §r」查看技能介绍"));
        }
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237113_("已击杀数量：" + getIntTag(pStack) + "/" + Config.SUNSET_KILL_MAX.get()).m_130940_(ChatFormatting.DARK_GRAY));
        pTooltipComponents.add(Component.m_237113_("当前增加伤害：" + getIntTag(pStack) * Config.SUNSET_KILL_ATTACK.get()).m_130940_(ChatFormatting.DARK_GRAY));
        pTooltipComponents.add(Component.m_237113_("储存伤害：" + getInjure(pStack)).m_130940_(ChatFormatting.DARK_GRAY));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot pEquipmentSlot) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", Config.SUNSET_ATTACK_DAMAGE.get(), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", Config.SUNSET_ATTACK_SPEED.get(), AttributeModifier.Operation.ADDITION));
        ImmutableMultimap multimap = builder.build();
        return pEquipmentSlot == EquipmentSlot.MAINHAND ? multimap : super.m_7167_(pEquipmentSlot);
    }

    /**
     * Overwrites rather than adds; callers pass the new total, and the tag is created if missing.
     */
    private static void setInjure(ItemStack stack, float amount) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128350_(INJURE_KEY, amount);
    }

    /**
     * Returns 0 when the stack has no tag or no key.
     */
    private static float getInjure(ItemStack stack) {
        if (stack.m_41783_() != null && stack.m_41782_() && stack.m_41783_().m_128441_(INJURE_KEY)) {
            return stack.m_41783_().m_128457_(INJURE_KEY);
        }
        return 0.0F;
    }

    /**
     * Two independent branches share one event; the storing branch runs first, so when one holder
     * hits another, the release branch sees the already reduced amount.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;

        // 存储伤害的逻辑
        if (event.getEntity() instanceof Player player) {
            ItemStack heldItem = player.m_21205_();
            // Storing applies only when the hit is below health plus the bonus. For example, with
            // health 10 and bonus 2, a hit of 11 is stored in full and lands as 9.
            if (!heldItem.m_41619_() && heldItem.m_41720_() instanceof Sunset &&
                    event.getAmount() < player.m_21223_() + getIntTag(heldItem) * Config.SUNSET_KILL_ATTACK.get().floatValue()) {
                setInjure(heldItem, event.getAmount() + getInjure(heldItem));
                event.setAmount(Math.max(0, event.getAmount() - getIntTag(heldItem) * Config.SUNSET_KILL_ATTACK.get().floatValue()));
            }
        }

        // 释放伤害的逻辑
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack heldItem = player.m_21205_();
            if (!heldItem.m_41619_() && heldItem.m_41720_() instanceof Sunset) {
                // The kill bonus is always added; stored damage is added only when the boosted hit
                // is below the target's health.
                float baseWithKillBonus = event.getAmount() + getIntTag(heldItem) * Config.SUNSET_KILL_ATTACK.get().floatValue();
                if (baseWithKillBonus < event.getEntity().m_21223_()) {
                    // 如果当前攻击伤害不足以致死，加上存储的伤害
                    float totalDamage = getInjure(heldItem) + baseWithKillBonus;
                    // The hit is capped at the target's health, and the excess stays stored. With
                    // stored 15, boosted hit 8 and health 20, the damage is 20 and 3 remains.
                    float actualDamage = Math.min(totalDamage, event.getEntity().m_21223_());
                    event.setAmount(actualDamage);
                    setInjure(heldItem, Math.max(0, totalDamage - actualDamage));
                } else {
                    event.setAmount(baseWithKillBonus);
                }
            }
        }
    }

    /**
     * Writes the count as an int; the cap is enforced by onLivingDeath, not here.
     */
    private static void addCustomTag(ItemStack stack, int kills) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(KILL_KEY, kills);
    }

    /**
     * Returns 0 for a fresh stack, so the bonus starts at zero.
     */
    private static int getIntTag(ItemStack stack) {
        if (stack.m_41783_() != null && stack.m_41782_() && stack.m_41783_().m_128441_(KILL_KEY)) {
            return stack.m_41783_().m_128451_(KILL_KEY);
        }
        return 0;
    }

    /**
     * Credits the kill to the killer's main-hand Sunset; once the count reaches SUNSET_KILL_MAX,
     * further kills are ignored.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (event.getSource().m_7639_() instanceof Player player) {
            ItemStack heldItem = player.m_21205_();
            if (!heldItem.m_41619_() && heldItem.m_41720_() instanceof Sunset) {
                int currentKills = getIntTag(heldItem);
                if (currentKills < Config.SUNSET_KILL_MAX.get()) {
                    int newKills = currentKills + 1;
                    addCustomTag(heldItem, newKills);
                }
            }
        }
    }


    /**
     * The client returns early; the server handles both cooldown and health. Seconds become ticks,
     * and creative mode skips both the swap and the cooldown.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_){
            return InteractionResultHolder.m_19090_(stack);
        }
        int cooldown = Config.SUNSET_COOL_DOWN.get() * 20;
        if (player.m_7500_()) {
            cooldown = 0;
        }
        if (!player.m_7500_()){
            // Health becomes the lost amount, at least 1: with max 20 and current 3 it becomes 17,
            // and at full health it becomes 1.
            player.m_21153_(Math.max(1,player.m_21233_() -player.m_21223_()));
        }
        Utils.addCooldown(player, cooldown, stack.m_41720_());
        return InteractionResultHolder.m_19090_(stack);
    }
}
