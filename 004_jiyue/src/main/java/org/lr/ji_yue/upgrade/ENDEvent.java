/*
 * Applies effects that scale with a level on the server side when a player passes both the
 * Equal.character check for a given number and UpgradeUtil.isEND. Each number unlocks one effect,
 * and its strength is the matching ModAttributes level times 0.01. Damage dealt heals the
 * attacker, hurt damage is cut for a defending player or raised for an attacking one, incoming
 * attacks can be cancelled outright, and the target's invulnerability window can be shortened. A
 * per-tick handler keeps a MULTIPLY_TOTAL modifier on ice spell power in step with the NING_YUAN
 * level. It uses a per-player cache, so the attribute is only rewritten when the level changed or
 * the modifier went missing.
 */
package org.lr.ji_yue.upgrade;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.character.character.Equal;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ENDEvent {
    /**
     * A fixed id lets the tick handler find, compare and remove the same ice spell power modifier
     * on every pass instead of stacking new ones.
     */
    private static final UUID SHAO_LI = UUID.fromString("c65b5548-52c1-42ed-a380-a55f4735522a");
    /**
     * Holds the last applied 凝元 level per player, so the attribute is touched only when the level
     * changes or the modifier is missing. A missing entry forces one update.
     */
    private static final Map<UUID, Integer> lastNingYuanLevelCache = new WeakHashMap<>();

    private static final Random RANDOM = new Random();
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Heals the attacker by a share of the final damage: 10 damage at SHOU_YUAN level 20 heals
        // 10 × 20 × 0.01 = 2.
        if (event.getSource().m_7639_() instanceof Player player) {
            if (!player.m_9236_().f_46443_ && Equal.character(player, 2) && UpgradeUtil.isEND(player)) {
                player.m_5634_(event.getAmount() * UpgradeUtil.getLevel(player,ModAttributes.SHOU_YUAN) * 0.01f);
            }
        }
    }
    /**
     * HIGH priority runs these percentage changes before handlers at default priority, such as the
     * flat adjustments in UpgradeEvent.onLivingHurt.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingHurt(LivingHurtEvent event) {
        //        守势
        if (event.getEntity() instanceof Player player) {
            if (!player.m_9236_().f_46443_ && Equal.character(player, 4) && UpgradeUtil.isEND(player)) {
                // The factor is capped at 1, so level 30 takes 30% off, and any level of 100 or
                // more drops the damage to 0.
                event.setAmount(event.getAmount() * (1 - Math.min(1, UpgradeUtil.getLevel(player,ModAttributes.SHOU_SHI) * 0.01f)));
                // Returning here skips the 破击 bonus for this event, even when the attacker would
                // also qualify.
                return;
            }
        }
        //        破击
        if (event.getSource().m_7639_() instanceof Player player) {
            if (!player.m_9236_().f_46443_ && Equal.character(player, 8) && UpgradeUtil.isEND(player)) {
                // This factor has no cap: level 50 multiplies the damage by 1.5.
                event.setAmount(event.getAmount() * (1 + UpgradeUtil.getLevel(player,ModAttributes.PO_JI) * 0.01f));
            }
        }
    }
    //    疾行
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player){
            if (!player.m_9236_().f_46443_ && Equal.character(player, 6) && UpgradeUtil.isEND(player)) {
                // This is a chance to ignore the attack entirely: level 25 gives a 25% dodge, and
                // level 100 or more always cancels.
                if (RANDOM.nextFloat() < UpgradeUtil.getLevel(player,ModAttributes.JI_XING) * 0.01){
                    event.setCanceled(true);
                    // Returning stops the attacker branch below from acting on an attack that has
                    // already been cancelled.
                    return;
                }
            }
        }
        // 速咒
        if (event.getSource().m_7639_() instanceof Player player) {
            if (!player.m_9236_().f_46443_ && Equal.character(player, 7) && UpgradeUtil.isEND(player)) {
                LivingEntity living = event.getEntity();
                // Shortens the target's invulnerability ticks by the level's share, truncated
                // toward zero: 20 ticks at level 50 become 10, and level 100 or more sets them to
                // 0.
                living.f_19802_ = (int) (living.f_19802_ * (1 - Math.min(1,UpgradeUtil.getLevel(player,ModAttributes.SU_ZHOU) * 0.01)));
            }
        }
    }
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player per tick, on the server only, in the END phase.
        if (event.side == LogicalSide.SERVER && event.phase == TickEvent.Phase.END) {
            Player player = event.player;

            AttributeInstance iceAttr = player.m_21051_(AttributeRegistry.ICE_SPELL_POWER.get());
            if (iceAttr == null) return;

            boolean shouldHaveModifier = (Equal.character(player, 5) && UpgradeUtil.isEND(player));
            // A player who no longer qualifies counts as level 0, which differs from any positive
            // cached level and so leads to removal below.
            int currentLevel = shouldHaveModifier ? UpgradeUtil.getLevel(player,ModAttributes.NING_YUAN) : 0;

            Integer lastLevel = lastNingYuanLevelCache.get(player.m_20148_());

            // 状态有变化时才更新
            if (lastLevel == null || lastLevel.intValue() != currentLevel
                    || (shouldHaveModifier && iceAttr.m_22111_(SHAO_LI) == null)) {
                lastNingYuanLevelCache.put(player.m_20148_(), currentLevel);

                if (shouldHaveModifier) {
                    // Level 40 gives an amount of 0.4 under MULTIPLY_TOTAL, scaling ice spell
                    // power by 1.4 after the other modifiers.
                    AttributeModifier iceModifier = new AttributeModifier(SHAO_LI, "shao_li_end", currentLevel*.01, AttributeModifier.Operation.MULTIPLY_TOTAL);

                    // Adding a modifier whose id is already present fails, so an existing one is
                    // only replaced, by removing it and then adding, when its amount differs.
                    if (!iceAttr.m_22109_(iceModifier)) {
                        iceAttr.m_22125_(iceModifier);
                    } else {
                        AttributeModifier existing = iceAttr.m_22111_(SHAO_LI);
                        if (existing == null || existing.m_22218_() != currentLevel * .01) {
                            iceAttr.m_22120_(SHAO_LI);
                            iceAttr.m_22125_(iceModifier);
                        }
                    }
                } else {
                    // Runs when the player no longer qualifies; the cached level is now 0, so this
                    // branch is not reached again until the state changes.
                    iceAttr.m_22120_(SHAO_LI);
                }
            }
        }
    }
}
