/*
 * Defines a netherite-based armor piece that never wears down, shows a tooltip of full-set
 * effects, and applies server-side effects to any player for whom UpgradeUtil.isEND holds. The
 * tooltip is built only on the client, where the local player decides whether the common lines
 * show plainly or scrambled and which character-specific bonus line is added. On each living tick
 * a qualifying player loses every harmful effect already present and gains night vision if
 * missing, while the MobEffectEvent.Applicable handler denies new harmful effects before they
 * land.
 */
package org.lr.ji_yue.upgrade.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Armor extends ArmorItem {

    public Armor(Type type) {
        // Takes its stats from the netherite material, while getMaxDamage and isDamageable
        // override its durability.
        super(ArmorMaterials.NETHERITE, type, new Properties());
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        // A maximum damage of 0 combined with isDamageable returning false keeps the stack from
        // ever wearing down.
        return 0;
    }

    @Override
    public boolean m_41475_() {
        return true;
    }
    @Override
    public boolean m_41465_() {
        return false;
    }
    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_41386_(DamageSource pDamageSource) {
        return false;
    }
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Extra lines are added only when a level is present and its f_46443_ flag is set, the
        // same flag the event handlers below negate to run on the server.
        if (level != null && level.f_46443_) addClientTooltip(tooltip);
    }

    /**
     * Reads the client-side player, so it is restricted to the client distribution and must only
     * be reached through the client branch above.
     */
    @OnlyIn(Dist.CLIENT)
    private void addClientTooltip(List<Component> tooltip) {
        Player player = Minecraft.m_91087_().f_91074_;

        tooltip.add(Component.m_237113_("满装效果：").m_130940_(ChatFormatting.GOLD));

        boolean isFullSet = (player != null && UpgradeUtil.isEND(player));
        // Without the full set the common lines get the §k formatting code, which renders them as
        // scrambled characters; with it they show as plain text.
        String prefix = isFullSet ? "" : "§k";

        String[] commonEffects = {
                "免疫负面效果",
                "获得永久的夜视效果",
                "允许你在使用凝香香囊的时候传送",
                "使用法术无消耗无冷却",
                "允许使用其他角色的法术",
                "允许左键加点右键减点",
                "使衍天令始终处于最大值"
        };

        for (String effect : commonEffects) {
            tooltip.add(Component.m_237113_(prefix + effect).m_130940_(ChatFormatting.GOLD));
        }

        // With no client player, the seven common lines are all that is shown.
        if (player != null) {
            // 找出当前角色编号（1-8），未匹配时为 0
            int characterId = 0;
            // Scans ids 1 to 8 in order and keeps the first one Equal.character accepts, so if
            // several matched, the lowest id wins.
            for (int i = 1; i <= 8; i++) {
                if (Equal.character(player, i)) {
                    characterId = i;
                    break;
                }
            }

            // Character-specific lines appear only with the full set, so whenever one is added the
            // prefix is empty.
            if (!UpgradeUtil.isEND(player)) {
                return;
            }

            if (characterId != 0) {
                tooltip.add(Component.m_237113_("角色专属加成：").m_130940_(ChatFormatting.GOLD));
            }

            String extraEffect = null;
            if (player != null) {
                int level = 0;
                double currentValue = 0.0;
                // Each case reads one attribute level and formats it into the line; for id 3 a
                // level of 2 gives 20.0 and shows +20.0%, while the other attribute cases show the
                // level itself as a whole percentage. Id 1 has a fixed text, and id 0 adds
                // nothing.
                switch (characterId) {
                    case 1:
                        extraEffect = "弹反成功时恢复最大生命值的10%";
                        break;
                    case 2:
                        level = UpgradeUtil.getLevel(player, ModAttributes.SHOU_YUAN);
                        currentValue = level * 1.0;
                        extraEffect = String.format("造成伤害时回复伤害值的（%s等级×1）%% 当前：%d%%",
                                ModAttributes.SHOU_YUAN.getName(), (int) currentValue);
                        break;
                    case 3:
                        level = UpgradeUtil.getLevel(player, ModAttributes.ZHAN_SHANG);
                        currentValue = level * 10.0;
                        extraEffect = String.format("%s倍率增加（%s等级×10）%% 当前：+%.1f%%",
                                ModAttributes.ZHAN_SHANG.getName(), ModAttributes.ZHAN_SHANG.getName(),
                                currentValue);
                        break;
                    case 4:
                        level = UpgradeUtil.getLevel(player, ModAttributes.SHOU_SHI);
                        // Capped at 100, so a level of 150 still shows 100%; id 7 uses the same
                        // cap, while ids 2, 5, 6 and 8 show the raw level.
                        currentValue = Math.min(100, level);
                        extraEffect = String.format("减少受到的伤害（%s等级×1）%% 当前：%d%%",
                                ModAttributes.SHOU_SHI.getName(), (int) currentValue);
                        break;
                    case 5:
                        level = UpgradeUtil.getLevel(player, ModAttributes.NING_YUAN);
                        currentValue = level;
                        extraEffect = String.format("增加少漓法术强度（%s等级×1）%% 当前：%d%%",
                                ModAttributes.NING_YUAN.getName(), (int) currentValue);
                        break;
                    case 6:
                        level = UpgradeUtil.getLevel(player, ModAttributes.JI_XING);
                        currentValue = level;
                        extraEffect = String.format("概率躲避攻击（%s等级×1）%% 当前：%d%%",
                                ModAttributes.JI_XING.getName(), (int) currentValue);
                        break;
                    case 7:
                        level = UpgradeUtil.getLevel(player, ModAttributes.SU_ZHOU);
                        currentValue = Math.min(100, level);
                        extraEffect = String.format("减少目标无敌帧（%s等级×1）%% 当前：%d%%",
                                ModAttributes.SU_ZHOU.getName(), (int) currentValue);
                        break;
                    case 8:
                        level = UpgradeUtil.getLevel(player, ModAttributes.PO_JI);
                        currentValue = level;
                        extraEffect = String.format("增加造成的伤害（%s等级×1）%% 当前：%d%%",
                                ModAttributes.PO_JI.getName(), (int) currentValue);
                        break;
                    default:
                        break;
                }
            }

            if (extraEffect != null) {
                tooltip.add(Component.m_237113_(prefix + extraEffect).m_130940_(ChatFormatting.GOLD));
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (!player.m_9236_().f_46443_) { // 服务器端
                if (UpgradeUtil.isEND(player)) {
                    // 创建有害效果列表的副本
                    List<MobEffect> harmfulEffects = new ArrayList<>();
                    // Harmful types are collected first and removed in a second loop, so the
                    // active effect collection is not changed while it is being iterated.
                    for (MobEffectInstance effect : player.m_21220_()) {
                        MobEffect type = effect.m_19544_();
                        if (type.m_19483_() == MobEffectCategory.HARMFUL) {
                            harmfulEffects.add(type);
                        }
                    }

                    // 遍历副本移除效果
                    for (MobEffect effect : harmfulEffects) {
                        player.m_21195_(effect);
                    }

                    // 添加夜视效果（永久）
                    if (!player.m_21023_(MobEffects.f_19611_)) {
                        // Added only when missing, so the effect is not reapplied on every tick.
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, -1));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPotionApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof Player player) {
            // Applies only on the server and only to full-set players; beneficial and neutral
            // effects still go through.
            if (!player.m_9236_().f_46443_ && UpgradeUtil.isEND(player)) {
                MobEffectInstance effect = event.getEffectInstance();
                if (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                    event.setResult(Event.Result.DENY);
                }
            }
        }
    }
}
