/*
 * Implements a sword whose use action starts a timed damage bonus. The bonus is applied through a
 * Forge damage event rather than the item's own attack methods. Using the item while f_46443_ is
 * false stores the player's expiry tick in the static SKILL_MAP and starts a cooldown.
 * onLivingDamage then checks isOK and timeOK on each damage the player causes, and raises the
 * amount while that expiry is still ahead. The map is shared by every Redeem instance, so the
 * bonus follows the player, not the stack. Damage, speed, cap and cooldown are read from Config at
 * each use.
 */
package org.lr.ji_yue.item.weapon;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.gui.screens.Screen;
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
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.item.Config;
import org.lr.ji_yue.item.Justice;

@SuppressWarnings("NullableProblems")
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Redeem extends WeaponItem {
    /**
     * Maps a player's UUID to the game tick at which the skill ends. A new use overwrites the old
     * entry, so using it again while active restarts the window rather than stacking it.
     */
    private static final Map<UUID, Long> SKILL_MAP = new ConcurrentHashMap<>();
    /**
     * Skill length in seconds. It is converted at 20 ticks per second, so 5 gives 100 ticks, and
     * it is also printed in the tooltip.
     */
    private static final int skill_time = 5;

    public Redeem(String model) {
        super(model);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Recolours the superclass's name with 0xC8F0FF, the same colour used for the flavour line
        // in the tooltip.
        return super.m_7626_(stack).m_6881_().m_130938_(style -> style.m_178520_(0xC8F0FF));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        boolean isShiftDown = false;
        // With a null level the shift check is skipped, so the flavour text is shown instead of
        // the skill details.
        if (level != null && level.m_5776_()) isShiftDown = Screen.m_96638_();
        // 判断是否按住shift
        if (isShiftDown) {
            tooltipComponents.add(Component.m_237113_("被动效果：无").m_130940_(ChatFormatting.AQUA));
            tooltipComponents.add(Component.m_237113_("主动技能：").m_130940_(ChatFormatting.YELLOW));
            // The cap is read from Config when the tooltip is built, so the text follows config
            // changes. %.1f prints a value of 15 as 15.0.
            tooltipComponents.add(
                    Component.m_237113_(String.format("%d秒内附带等于自身最大生命值的伤害（最多%.1f点）", skill_time, Config.MAX_AMOUNT.get())
                    ).m_130940_(ChatFormatting.GRAY));
            tooltipComponents.add(Component.m_237113_("冷却时间：" + Config.REDEEM_COOL_DOWN.get() + " 秒").m_130940_(ChatFormatting.RED));
        } else {
            tooltipComponents.add(Component.m_237113_(""));
            tooltipComponents.add(Component.m_237113_(
                    "什么是救赎？拯救别人，赎上自己。" + "——蠢货的选择")
                    .m_130938_(style -> style.m_178520_(0xC8F0FF)));
            tooltipComponents.add(Component.m_237113_(""));
            tooltipComponents.add(Component.m_237113_("不可破坏").m_130940_(ChatFormatting.DARK_PURPLE));
            tooltipComponents.add(Component.m_237113_(""));
            tooltipComponents.add(Component.m_237113_("按住「§e shift §r」查看技能介绍"));
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

        builder.put(
                Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", Config.REDEEM_ATTACK_DAMAGE.get(), AttributeModifier.Operation.ADDITION)
        );
        builder.put(
                Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", Config.REDEEM_ATTACK_SPEED.get(), AttributeModifier.Operation.ADDITION)
        );
        ImmutableMultimap<Attribute, AttributeModifier> multimap = builder.build();
        // Every other slot falls back to the superclass modifiers, so these values only count in
        // the main hand. The map is rebuilt on every call.
        return equipmentSlot == EquipmentSlot.MAINHAND ? multimap : super.m_7167_(equipmentSlot);
    }

    // 检测是否满足条件：主手持有redeem，或主手和副手都持有物品，并且主手物品是justice，副手是redeem
    private static Boolean isOK(Player player) {
        ItemStack mainHandItem = player.m_21205_();
        ItemStack offHandItem = player.m_21206_();

        if (mainHandItem.m_41720_() instanceof Redeem) return true;
        // 检查主手和副手是否都有物品
        if (mainHandItem.m_41619_() || offHandItem.m_41619_()) return false;
        // Reached only when neither hand is empty. An off-hand Redeem counts only with a Justice
        // in the main hand.
        return mainHandItem.m_41720_() instanceof Justice && offHandItem.m_41720_() instanceof Redeem;
    }

    private static Boolean timeOK(Player player) {
        UUID playerUUID = player.m_20148_();
        Level world = player.m_9236_();
        long currentGameTime = world.m_46467_();
        Long expireTime = SKILL_MAP.get(playerUUID);
        // containsKey is tested first, so a missing entry never unboxes a null Long. The test is
        // strict: with expiry 1100 the bonus holds through tick 1099 and stops at 1100.
        return SKILL_MAP.containsKey(playerUUID) && expireTime > currentGameTime;
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {
            if (isOK(player) && timeOK(player)) {
                // Adds the smaller of the player's m_21233_ value and Config.MAX_AMOUNT. For
                // example, 8 damage with values 20 and 15 becomes 23. It applies to any damage
                // event whose source yields this player, not only melee hits.
                event.setAmount((float) (event.getAmount() + Math.min(player.m_21233_(), Config.MAX_AMOUNT.get())));
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (!world.f_46443_) {
            // Config is in seconds, so 30 becomes 600 ticks.
            int cooldown = Config.REDEEM_COOL_DOWN.get() * 20;
            //创造加速冷却
            if (player.m_7500_()) cooldown = 0;
            UUID playerUUID = player.m_20148_();
            long currentTime = world.m_46467_();
            long durationTicks = skill_time * 20L;
            // A use at tick 1000 sets expiry 1100, which is the value timeOK compares against.
            SKILL_MAP.put(playerUUID, currentTime + durationTicks);
            Utils.addCooldown(player, cooldown, itemstack.m_41720_());
            return InteractionResultHolder.m_19090_(itemstack);
        }
        // Both branches return the same holder with the unchanged stack. Only the branch where
        // f_46443_ is false records the skill and the cooldown.
        return InteractionResultHolder.m_19090_(itemstack);
    }
}
