/*
 * Implements a levelled sword whose damage and skill length scale with the level passed at
 * construction. Each hit increments a counter kept in the stack's tag under XIU_CHUN, which the
 * tooltip reads back. Using the item while f_46443_ is false grants a timed effect whose length
 * comes from TAG, then starts a fixed 32-second cooldown. The level indexes TAG as level minus
 * one, so only levels 1 to 3 fit its three entries.
 */
package org.lr.ji_yue.item.weapon;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.galrenex.ji_yue_weapon.util.Utils;

import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

@SuppressWarnings("NullableProblems")
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class XiuChun extends WeaponItem {
    // 定义存储次数的NBT键名
    public static final String XIU_CHUN = "ji_yue:xiu_chun";
    private final static String TIME = "ji_yue:time";
    /**
     * Skill durations in seconds for each level: level 1 gives 15, level 2 gives 20 and level 3
     * gives 25.
     */
    public static final int[] TAG = new int[]{15, 20, 25};
    /**
     * The level must be 1 to 3. Any other value makes TAG[level - 1] throw both in the tooltip and
     * on use.
     */
    private final int level;

    public XiuChun(String model, int level) {
        super(model);
        this.level = level;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Every level shares one key, so the level does not show in the item name.
        return Component.m_237117_("item.ji_yue.xiu_chun");
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

        builder.put(
                Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", 2 * level, AttributeModifier.Operation.ADDITION)
        );
        builder.put(
                Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", -2.4, AttributeModifier.Operation.ADDITION)
        );
        ImmutableMultimap<Attribute, AttributeModifier> multimap = builder.build();
        // Other slots use the superclass modifiers, so the bonus and speed change only count in
        // the main hand.
        return equipmentSlot == EquipmentSlot.MAINHAND ? multimap : super.m_7167_(equipmentSlot);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltipComponents, isAdvanced);
        tooltipComponents.add(Component.m_237113_(
                "每攻击三次，下次攻击必定暴击"
        ));
        if (level != null && level.m_5776_())
            tooltipComponents.add(Component.m_237113_(
                    "当前攻击次数：" + stack.m_41784_().m_128451_(XIU_CHUN)
            ).m_130940_(ChatFormatting.RED));
        tooltipComponents.add(Component.m_237113_(
                "技能：右键提供" + TAG[this.level - 1] + "秒速度Ⅱ，冷却32秒"
        ));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // 获取物品的NBT标签
        CompoundTag tag = stack.m_41784_();

        // 攻击次数加一，没有该键时从0开始计数
        tag.m_128405_(XIU_CHUN, tag.m_128451_(XIU_CHUN) + 1);

        // The counter only increases here and nothing in this class resets it. Because it lives on
        // the stack, it moves with the item.
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (!world.f_46443_) {
            // 32 seconds at 20 ticks per second gives 640 ticks, the same for every level.
            int cooldown = 32 * 20;
            //创造加速冷却
            if (player.m_7500_()) cooldown = 0;
            // The duration depends on the level: level 2 gives 20 seconds, or 400 ticks. Amplifier
            // 1 matches the "Ⅱ" in the tooltip.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, TAG[level - 1] * 20, 1));
            Utils.addCooldown(player, cooldown, itemstack.m_41720_());
            return InteractionResultHolder.m_19090_(itemstack);
        }
        return InteractionResultHolder.m_19090_(itemstack);
    }
}
