/*
 * Defines a main-hand weapon item whose passive and right-click skill both revolve around a float
 * "stored damage" counter kept in the stack's NBT under AMOUNT_KEY. On each server-side attack by
 * a non-creative player, onLivingAttack runs handleHealingLogic, which either heals by 5% of max
 * health (first paying off the stored counter) or takes a one-point penalty that falls back to
 * growing the counter. onLivingDamage separately rolls getKN1 to add 20% of the target's max
 * health to the hit and heal the attacker. The right-click skill damages nearby non-player mobs,
 * clears the counter and puts the item on cooldown. A ring curio changes all three tuning helpers
 * at once.
 */
package org.lr.ji_yue.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.item.weapon.Redeem;
import org.lr.ji_yue.item.weapon.WeaponItem;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.lr.ji_yue.upgrade.item.UpgradeItem;

import software.bernie.geckolib.animatable.GeoItem;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Justice extends WeaponItem implements GeoItem {
    /**
     * NBT float key for the stored-damage counter, read by getAmount and written by setAmount.
     */
    private static final String AMOUNT_KEY = "ji_yue:amount_count";
    public Justice(String model) {
        super(model);
    }

    /**
     * Copies the inherited name so the shared component is not restyled, then applies a fixed RGB
     * colour.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_().m_130938_(style -> style.m_178520_(0xFF2400));
    }

    /**
     * Shift can only be detected when the level is client-side, so a null or server level always
     * gets the short view. The local player may be null, and then the chance and cooldown lines
     * are skipped. Chances print as doubles, for example 0.5 shows as "50.0%".
     */
    @Override
    public void m_7373_(ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, TooltipFlag pIsAdvanced) {
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        boolean isShiftDown = false;
        if (pLevel != null && pLevel.m_5776_()) {
            isShiftDown = Screen.m_96638_();
        }
        if (isShiftDown) {
            Player player  = Minecraft.m_91087_().f_91074_;
            pTooltipComponents.add(Component.m_237113_("被动技能：").m_130940_(ChatFormatting.AQUA));
            if (player!= null){
                pTooltipComponents.add(Component.m_237113_("攻击时有" + getKN(player) * 100 + "%的概率为自身回复最大生命值5%的生命").m_130940_(ChatFormatting.GRAY));
            }
            pTooltipComponents.add(Component.m_237113_("溢出部分将转化为伤害吸收").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("未触发回复则损失1点生命值").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("若当前生命值为1则将伤害存储").m_130940_(ChatFormatting.GRAY));
            if (player!= null) {
                pTooltipComponents.add(Component.m_237113_("有" + getKN1(player) * 100 + "%的概率触发一次削弱的技能").m_130940_(ChatFormatting.GRAY));
            }
            pTooltipComponents.add(Component.m_237113_("技能效果（右键技能）：").m_130940_(ChatFormatting.YELLOW));
            pTooltipComponents.add(Component.m_237113_("对" + Config.JUSTICE_RANGE.get() + "格范围内的敌人造成20%最大生命值的伤害").m_130940_(ChatFormatting.GRAY));
            pTooltipComponents.add(Component.m_237113_("并回复自身20%的最大生命值，将储存的未受到的伤害清空").m_130940_(ChatFormatting.GRAY));
            if (player!= null){
                pTooltipComponents.add(Component.m_237113_("冷却时间：" + getCD(player) + " 秒").m_130940_(ChatFormatting.RED));
            }
        } else {
            pTooltipComponents.add(Component.m_237113_(""));
            pTooltipComponents.add(Component.m_237113_("审判之日已至，重逢之时无期").m_130938_(style -> style.m_178520_(0xDC143C)));
            pTooltipComponents.add(Component.m_237113_(""));
            pTooltipComponents.add(Component.m_237113_("不可破坏").m_130940_(ChatFormatting.DARK_PURPLE));
            pTooltipComponents.add(Component.m_237113_(""));
            pTooltipComponents.add(Component.m_237113_("按住「§e shift §r」查看技能介绍"));
        }
        // Added in both views, so the stored counter is always visible.
        pTooltipComponents.add(Component.m_237113_(""));
        pTooltipComponents.add(Component.m_237113_("未受到的伤害：" + getAmount(pStack)).m_130940_(ChatFormatting.DARK_GRAY));
    }

    /**
     * Chance that an attack heals instead of costing health; a ring curio makes it 1, so the heal
     * always fires.
     */
    private static double getKN(Player player) {
        if (UpgradeUtil.hasCurio(player, UpgradeItem.ring.get())){
            return 1;
        }
        else return Config.JUSTICE_PASSIVE.get();
    }
    /**
     * Chance for the weakened skill in onLivingDamage, the complement of the passive chance
     * floored at 0.1; for example, passive 0.95 gives 0.1, and the ring gives 1.
     */
    private static double getKN1(Player player) {
        if (UpgradeUtil.hasCurio(player,UpgradeItem.ring.get())){
            return 1;
        }
        else return Math.max((1.0D - Config.JUSTICE_PASSIVE.get()),0.1D);
    }

    /**
     * Cooldown in seconds for the right-click skill; the ring removes it entirely.
     */
    private double getCD(Player player){
        if (UpgradeUtil.hasCurio(player,UpgradeItem.ring.get())){
            return 0;
        }
        else return Config.JUSTICE_COOL_DOWN.get();
    }

    /**
     * Damage and speed bonuses come from Config and apply only in the main hand; other slots fall
     * back to the parent's modifiers.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot pEquipmentSlot) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", Config.JUSTICE_ATTACK_DAMAGE.get(), AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", Config.JUSTICE_ATTACK_SPEED.get(), AttributeModifier.Operation.ADDITION));
        ImmutableMultimap multimap = builder.build();
        return pEquipmentSlot == EquipmentSlot.MAINHAND ? multimap : super.m_7167_(pEquipmentSlot);
    }

    /**
     * Server-side only and only for a main-hand Justice: on a getKN1 roll the attacker heals 20%
     * of their own max health and the hit gains 20% of the victim's max health.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            if (player.m_9236_().f_46443_) return;
            if (player.m_21205_().m_41720_() instanceof Justice) {
                if (new Random().nextFloat() <= getKN1(player)) {
                    player.m_5634_(player.m_21233_() * 0.2f);
                    event.setAmount(event.getAmount() + event.getEntity().m_21233_() * 0.2F);
                }
            }
        }
    }

    /**
     * Creative players are skipped entirely. An off-hand Justice triggers the passive only while
     * the main hand holds Redeem, and the off-hand stack is the one whose counter changes.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            if (player.m_9236_().f_46443_) return;

            ItemStack heldItem = player.m_21205_();
            ItemStack offhandItem = player.m_21206_();

            if (player.m_7500_()) return;

            if (heldItem.m_41720_() instanceof Justice) {
                handleHealingLogic(player, heldItem);
            } else if (!heldItem.m_41619_() && !offhandItem.m_41619_() && heldItem.m_41720_() instanceof Redeem
                    && offhandItem.m_41720_() instanceof Justice) {
                handleHealingLogic(player, offhandItem);
            }
        }
    }
    /**
     * Creates the stack's tag if it has none, so the first write always succeeds.
     */
    private static void setAmount(ItemStack stack, float amount) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128350_(AMOUNT_KEY, amount);
    }

    /**
     * A missing tag or key reads as 0, so a fresh stack has nothing stored.
     */
    private static float getAmount(ItemStack stack) {
        if (stack.m_41783_() != null && stack.m_41782_() && stack.m_41783_().m_128441_(AMOUNT_KEY)) {
            return stack.m_41783_().m_128457_(AMOUNT_KEY);
        }
        return 0.0F;
    }

    private static boolean shouldHeal(Player player) {
        return player.m_217043_().m_188501_() <= getKN(player);
    }

    /**
     * On a successful roll the 5% heal first pays off stored damage. With max 20, heal 1.0 and
     * stored 0.4, stored becomes 0 and 0.6 heals; with stored 3, stored becomes 2 and nothing
     * heals.
     */
    private static void handleHealingLogic(Player player, ItemStack stack) {
        if (shouldHeal(player)) {
            float healAmount = player.m_21233_() * 0.05f;
            float currentHealth = player.m_21223_();
            float maxHealth = player.m_21233_();

            if (healAmount >= getAmount(stack)) {
                healAmount -= getAmount(stack);
                setAmount(stack, 0);
            } else {
                setAmount(stack, getAmount(stack) - healAmount);
                healAmount = 0;
            }

            // Overflow is measured from the health before it is set. For example, health 19.8 with
            // heal 1 gives health 20 and 0.8 absorption.
            float overflow = Math.max(0, currentHealth + healAmount - maxHealth);
            player.m_21153_(Math.min(maxHealth, currentHealth + healAmount));

            if (overflow > 0) {
                player.m_7911_(player.m_6103_() + overflow); // 将多余的回复转化为伤害吸收
            }
        } else {
            // Penalty order: a full point of absorption first, then health while above 1;
            // otherwise the point is stored. Absorption below 1 is not touched.
            if (player.m_6103_() >= 1) {
                player.m_7911_(player.m_6103_() - 1); // 先减少伤害吸收
            } else if (player.m_21223_() > 1) { // 生命值大于1时才扣除生命
                player.m_21153_(player.m_21223_() - 1);
            } else {
                setAmount(stack, getAmount(stack) + 1);
            }
        }
    }

    
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_){
            return InteractionResultHolder.m_19090_(stack);
        }
        // Seconds to ticks, truncated; for example, 2.5 s becomes 50 ticks.
        int cooldown = (int) (getCD(player)*20);
        if (player.m_7500_()) {
            cooldown = 0;
        }
        Level plevel = player.m_9236_();
        double range = Config.JUSTICE_RANGE.get();
        // The box is only a coarse query; the squared-distance check in the filter trims it to a
        // sphere, for example range 8 against 64.
        double rangeSquared = range * range;
        AABB searchAABB = player.m_20191_().m_82400_(range);
        List<LivingEntity> entities = plevel.m_6443_(LivingEntity.class, searchAABB,
                e -> e != null && !(e instanceof Player) && e.m_6084_() &&
                        !e.m_213877_() &&  // 检查实体是否被移除
                        !Float.isNaN((float)player.m_20280_(e)) &&  // 确保距离不是NaN
                        player.m_20280_(e) <= rangeSquared);  // 限制在球形范围内
        for (LivingEntity target : entities) {
            float damage = target.m_21233_() * 0.2f;  // 目标最大生命值的20%
            target.m_6469_(plevel.m_269111_().m_269075_(player), damage);
            // Zeroed after each hit so later damage to the same mob is not absorbed by
            // invulnerability frames.
            target.f_19802_ = 0;  // 重置无敌时间帧
        }
        // The counter, heal and cooldown apply even when no target was found.
        setAmount(stack,0);
        player.m_21153_(Math.min(player.m_21233_(),player.m_21223_()+player.m_21233_()*0.2f));
        Utils.addCooldown(player, cooldown, stack.m_41720_());
        return InteractionResultHolder.m_19090_(stack);
    }
}
