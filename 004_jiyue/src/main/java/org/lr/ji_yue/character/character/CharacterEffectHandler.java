/*
 * Grants passive bonuses to players according to which character slot Equal.character reports as
 * selected for them. At the end of each server-side player tick, handlers for characters 1, 2, 4,
 * 5 and 6 run in a fixed order. Each handler applies its bonus when the slot matches and strips it
 * otherwise, so a character switch clears the old bonus on the next tick. Separate listeners block
 * poison from being applied, cancel fall damage and reset the stillness timer on attack. Character
 * 2's logic shares two static maps keyed by player UUID: a stillness counter and the last sampled
 * position.
 */
package org.lr.ji_yue.character.character;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CharacterEffectHandler {
    // 静止计时器（角色2用）：UUID → 累计时长（ticks）
    private static final Map<UUID, Integer> STATIC_TIMER = new HashMap<>();
    // 缓存玩家上一帧坐标（角色2静止检测）
    private static final Map<UUID, double[]> LAST_POSITION = new HashMap<>();
    // 静止触发时长（角色2：5秒=100ticks）
    private static final int STATIC_TRIGGER_TICKS = 100;
    private static final int CHAR_1 = 1;                  // 角色1：免疫中毒
    private static final int CHAR_2_LIU_CHEN_XIANG = 2;   // 角色2：静止恢复
    private static final int CHAR_3_JI_XIANG = 3;         // 角色3：免疫摔落
    private static final int CHAR_4_XUAN_MING = 4;        // 角色4：最大生命值+5
    private static final int CHAR_5_SHAO_LI = 5;          // 角色5：水下呼吸
    private static final int CHAR_6_SHEN_LUO_QI = 6;      // 角色6：跑速加成40%
    /**
     * Fixed UUIDs let later ticks find and remove the same modifiers by ID. If these values
     * change, modifiers already added under the old IDs are no longer matched.
     */
    private static final UUID MAX_HEALTH_MODIFIER_UUID = UUID.fromString("7b642e4d-5f00-4821-a6ab-e8b987088b0f");
    private static final UUID MOVEMENT_SPEED_MODIFIER_UUID = UUID.fromString("f434d86a-a22a-46d6-ba94-7f06dfe1a7b8");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // 仅服务器端生效
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        UUID playerUUID = player.m_20148_();

        // ========== 统一处理所有角色的循环载入逻辑 ==========
        handleChar1PoisonImmunity(player);
        // Only this handler needs the UUID, because it keys the shared stillness maps.
        handleChar2StaticRegen(player, playerUUID);
        handleChar4MaxHealth(player);
        handleChar5WaterBreathing(player);
        handleChar6MovementSpeed(player);
    }

    /**
     * 角色1：免疫中毒效果
     */
    private static void handleChar1PoisonImmunity(Player player) {
        // 检测玩家是否为角色1
        boolean isChar1 = Equal.character(player,CHAR_1);

        // 移除中毒效果
        if (isChar1 && player.m_21023_(MobEffects.f_19614_)) {
            // This covers poison that was already active before the character was selected, which
            // the applicable-event veto cannot catch.
            player.m_21195_(MobEffects.f_19614_);
        }
    }

    /**
     * 角色1：阻止中毒效果添加（兜底）
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        // The pattern match both filters out non-players and binds the cast player for the checks
        // below.
        if (!(event.getEntity() instanceof Player player)) return;

        // 玩家为角色1 且 试图添加中毒 → 阻止
        if (Equal.character(player,CHAR_1) && event.getEffectInstance().m_19544_() == MobEffects.f_19614_) {
            // DENY stops the poison instance from being added at all, while the tick handler
            // clears any poison that is already active.
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * 角色2：静止恢复生命（静止5秒后永久生效）
     */
    private static void handleChar2StaticRegen(Player player, UUID playerUUID) {
        // 1. 非角色2：清除计时和坐标缓存
        if (!Equal.character(player,CHAR_2_LIU_CHEN_XIANG)) {
            // Dropping both entries means a player who later returns to character 2 restarts the
            // count from zero, with a fresh position sample.
            STATIC_TIMER.remove(playerUUID);
            LAST_POSITION.remove(playerUUID);
            removePermanentRegenEffect(player);
            return;
        }

        // 2. 检测玩家是否静止
        boolean isStatic = checkPlayerStatic(player, playerUUID);

        // 3. 动态更新计时器（静止则+1tick，运动则重置）
        if (!isStatic) {
            // Any movement sets the count back to 0, so the stillness time must be continuous.
            STATIC_TIMER.put(playerUUID, 0);

            // 运动时移除永久恢复效果
            removePermanentRegenEffect(player);
            return;
        }

        // 4. 静止计时+1，达到5秒则添加永久恢复效果
        int currentTimer = STATIC_TIMER.getOrDefault(playerUUID, 0) + 1;
        // The counter starts at 1 on the first still tick and reaches 100 on the 100th consecutive
        // still tick, which is 5 seconds at 20 ticks per second. It keeps rising after that, and
        // addPermanentRegenEffect returns early once regeneration is present.
        STATIC_TIMER.put(playerUUID, currentTimer);

        // 仅当达到触发时长时，添加永久效果（duration=-1）
        if (currentTimer >= STATIC_TRIGGER_TICKS) {
            addPermanentRegenEffect(player);
        }
    }

    /**
     * 角色4：最大生命值+5
     */
    private static void handleChar4MaxHealth(Player player) {
        // 检测玩家是否为角色4
        boolean isChar4 = Equal.character(player,CHAR_4_XUAN_MING);
        // 获取最大生命值属性
        AttributeInstance maxHealthAttr = player.m_21051_(Attributes.f_22276_);
        // Without the attribute there is nothing to modify, so the handler exits quietly.
        if (maxHealthAttr == null) return;

        // 添加生命值加成
        if (isChar4) {
            AttributeModifier healthModifier = new AttributeModifier(
                    MAX_HEALTH_MODIFIER_UUID,
                    "Char4_MaxHealth_Bonus",
                    5.0,
                    AttributeModifier.Operation.ADDITION
            );
            // Adding only when the modifier is absent keeps the +5 from stacking across ticks. For
            // example, a base of 20 max health becomes 25.
            if (!maxHealthAttr.m_22109_(healthModifier)) {
                maxHealthAttr.m_22125_(healthModifier);
            }
        } else {
            // This removal runs every tick for every player who is not character 4, so it takes
            // the bonus away on the first tick after a switch.
            maxHealthAttr.m_22120_(MAX_HEALTH_MODIFIER_UUID);
        }
    }

    /**
     * 角色5：水下呼吸（无限）+ 仅水中有海豚的优美（无限）+ 水中每秒恢复1点饱食度
     */
    private static void handleChar5WaterBreathing(Player player) {
        boolean isChar5 = Equal.character(player,CHAR_5_SHAO_LI);

        // 1. 水下呼吸：无限持续时间（duration=-1）
        if (isChar5 && !player.m_21023_(MobEffects.f_19608_)) {
            MobEffectInstance waterBreathing = new MobEffectInstance(
                    MobEffects.f_19608_,
                    -1, // 无限持续
                    0,   // 基础等级
                    false,
                    false
            );
            player.m_7292_(waterBreathing);
        } else if (!isChar5 && player.m_21023_(MobEffects.f_19608_) && player.m_21124_(MobEffects.f_19608_).m_19557_() == -1) {
            player.m_21195_(MobEffects.f_19608_);
        }

        // 2. 海豚的优美：仅在水中时添加，出水后立即移除
        if (isChar5 && player.m_20069_()) {
            // 水中：确保有海豚的优美（无限时长）
            if (!player.m_21023_(MobEffects.f_19593_)) {
                MobEffectInstance dolphinsGrace = new MobEffectInstance(
                        MobEffects.f_19593_,
                        -1, // 无限持续
                        0,  // 基础等级
                        false,
                        false
                );
                player.m_7292_(dolphinsGrace);
            }
        } else {
            // This branch runs both when character 5 leaves the water and for every other
            // character. As above, only the infinite instance is removed.
            if (player.m_21023_(MobEffects.f_19593_) && player.m_21124_(MobEffects.f_19593_).m_19557_() == -1)
                player.m_21195_(MobEffects.f_19593_);
        }

        // 3. 水中每秒恢复1点饱食度
        if (isChar5 && player.m_20069_() && (player.f_19797_ % 20 == 0)) { // 1秒20tick
            // The tick-count check fires on every 20th tick. Feeding happens only while the player
            // is in water at that moment, so partial seconds in water may give nothing.
            player.m_36324_().m_38707_(1, 0.0f); // 饱食度+1，饱和度0
        }
    }

    /**
     * 角色6：跑速加成40%
     */
    private static void handleChar6MovementSpeed(Player player) {
        // 检测玩家是否为角色6
        boolean isChar6 = Equal.character(player,CHAR_6_SHEN_LUO_QI);
        // 获取移动速度属性
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (speedAttr == null) return;

        // 添加跑速加成
        if (isChar6) {
            // MULTIPLY_BASE adds 40% of the base value. For example, a base speed of 0.1 gives 0.1
            // + 0.1 × 0.4 = 0.14 before other modifiers.
            AttributeModifier speedModifier = new AttributeModifier(
                    MOVEMENT_SPEED_MODIFIER_UUID,
                    "Char6_MovementSpeed_Bonus",
                    0.40, // 加成比例 40%
                    AttributeModifier.Operation.MULTIPLY_BASE // 基于基础值乘算
            );
            if (!speedAttr.m_22109_(speedModifier)) {
                speedAttr.m_22125_(speedModifier);
            }
        } else {
            speedAttr.m_22120_(MOVEMENT_SPEED_MODIFIER_UUID);
        }
    }

    /**
     * 攻击实体时重置静止计时并移除回血效果（角色2）
     *
     * @see net.minecraftforge.event.entity.player.AttackEntityEvent
     */
    @SubscribeEvent
    public static void onEntityAttack(AttackEntityEvent event) {
        // Client-side attacks are ignored, so the timer only changes on the server, where the tick
        // handler also runs.
        if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof Player player)) return;
        if (!Equal.character(player,CHAR_2_LIU_CHEN_XIANG)) return;

        // After this reset the next still tick restarts the count at 1. Unlike
        // removePermanentRegenEffect, the line below removes regeneration of any duration.
        UUID uuid = player.m_20148_();
        // 重置计时
        STATIC_TIMER.put(uuid, 0);

        // 攻击时主动移除永久回血效果
        player.m_21195_(MobEffects.f_19605_);
    }

    /**
     * 角色3：免疫摔落伤害
     *
     * @see net.minecraftforge.event.entity.living.LivingFallEvent
     */
    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || !(event.getEntity() instanceof Player player)) return;
        if (Equal.character(player,CHAR_3_JI_XIANG)) {
            // Zeroing the distance and cancelling the event together stop fall damage for
            // character 3. This is the only place that slot is handled.
            event.setDistance(0);  // 重置摔落距离
            event.setCanceled(true);
        }
    }

    /**
     * 检测玩家是否处于真正静止状态
     */
    private static boolean checkPlayerStatic(Player player, UUID playerUUID) {
        // 条件1：未潜行（潜行时不触发恢复）
        if (player.m_6047_()) return false;
        // 条件2：站立在方块上（排除空中）
        if (!player.m_20096_()) return false;

        // 条件3：无任何移动（位置无变化）
        double[] lastPos = LAST_POSITION.getOrDefault(playerUUID, new double[]{player.m_20185_(), player.m_20186_(), player.m_20189_()});
        // On the first call the default equals the current position, so that call counts as still.
        double currX = player.m_20185_();
        double currY = player.m_20186_();
        double currZ = player.m_20189_();

        // A tolerance of 0.001 blocks per axis ignores tiny position jitter. Any larger change on
        // one axis counts as moving.
        boolean isMoved = Math.abs(currX - lastPos[0]) > 0.001
                || Math.abs(currY - lastPos[1]) > 0.001
                || Math.abs(currZ - lastPos[2]) > 0.001;

        // The sample is only refreshed when the sneaking and on-ground checks pass. Otherwise the
        // comparison is made against the last grounded, non-sneaking position.
        LAST_POSITION.put(playerUUID, new double[]{currX, currY, currZ});
        return !isMoved;
    }

    /**
     * Only the infinite (-1 duration) instance is removed, so timed regeneration from other sources
     * keeps running.
     */
    private static void removePermanentRegenEffect(Player player) {
        // The presence check just before makes the requireNonNull a guard on an instance that is
        // expected to exist.
        if (player.m_21023_(MobEffects.f_19605_) &&
                Objects.requireNonNull(player.m_21124_(MobEffects.f_19605_)).m_19557_() == -1) {
            player.m_21195_(MobEffects.f_19605_);
        }
    }

    /**
     * 角色2：添加永久恢复效果
     */
    private static void addPermanentRegenEffect(Player player) {
        // 避免重复添加永久效果
        if (player.m_21023_(MobEffects.f_19605_)) return;

        // 添加永久生命恢复效果（duration=-1 无限时长）
        MobEffectInstance regenEffect = new MobEffectInstance(
                MobEffects.f_19605_,
                -1,  // 无限持续时间
                1,   // 恢复等级
                false,
                false
        );
        // Amplifier 1 is one level above the base level 0 used for the other effects here.
        player.m_7292_(regenEffect);
    }
}
