/*
 * Grants upgrade points and applies upgrade totals on the server side. A level gain awards 根基点,
 * doubled for UpgradeUtil.isSpecial players, with an action-bar message. The upgrade sound is
 * throttled and also plays on a level loss. Experience gains are boosted by the JU_YUAN total.
 * Hits an attacking player lands get a flat 破击 bonus, then either a charged 绣春 strike or a random
 * 斩伤 roll multiplies them by UpgradeUtil.getSZ, and a hurt player subtracts a flat 守势 total. setUp
 * turns four totals into attribute modifiers with fixed ids, and updateAttributeModifier only
 * rewrites a modifier when its value has actually moved.
 */
package org.lr.ji_yue.upgrade;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.item.weapon.XiuChun;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UpgradeEvent {
    /**
     * Fixed ids, one per attribute, let setUp find and replace its own modifiers;
     * getAttributeForModifier maps each id back to its attribute.
     */
    private static final UUID MAX_HEALTH_UUID = UUID.fromString("c2535209-0aff-4d9d-a5e7-aa9a0a84835d");
    private static final UUID SPEED_UUID = UUID.fromString("820dea32-2383-4901-9d02-26e4df1435cf");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("f0857886-480b-44fa-9fc1-d803dd398a5e");
    private static final UUID MAX_MANA_UUID = UUID.fromString("1ef07256-9723-4b2f-b09d-892dd1d98cd0");
    private static final Random random = new Random();
    // 用于存储每个玩家上次触发声效的游戏刻
    private static final Map<UUID, Long> LAST_SOUND_TIME_1 = new WeakHashMap<>();
    /**
     * Same purpose for the critical sound, shared by the 绣春 and 斩伤 branches so that they throttle
     * each other.
     */
    private static final Map<UUID, Long> LAST_SOUND_TIME_2 = new WeakHashMap<>();
    private static final long SOUND_COOLDOWN_1 = 10; // 10个游戏刻的冷却时间
    private static final long SOUND_COOLDOWN_2 = 60; // 60个游戏刻的冷却时间

    @SubscribeEvent
    public static void onPlayerLevelChange(PlayerXpEvent.LevelChange event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        Player player = event.getEntity();
        // The number of levels gained (positive) or lost (negative).
        int level = event.getLevels();
        UUID playerId = player.m_20148_();
        long currentTime = player.m_9236_().m_46467_(); // 获取当前游戏刻

        // 只在升级时发放根基点
        if (level > 0) {
            // Read before adding so the message can show the new balance: a special player with 4
            // points who gains 3 levels gets 6 and sees a total of 10.
            int currentPoints = UpgradeUtil.getPoint(player);
            if (UpgradeUtil.isSpecial(player)){
                level = 2 * level;
            }
            UpgradeUtil.addPoint(player, level);
            UpgradeUtil.sendActionBarToPlayer(player, "§a获得 " + level + " 个根基点！当前共有 " + (currentPoints + level) + " 点,按O以查看", false);
        }
        // 检查是否需要播放声效（降低频率）
        if (!LAST_SOUND_TIME_1.containsKey(playerId) ||
                (currentTime - LAST_SOUND_TIME_1.get(playerId)) > SOUND_COOLDOWN_1) {

            // 只在服务器端发送声效数据包给客户端
            if (player instanceof ServerPlayer serverPlayer) {
                // Sent over this player's own connection, so only they hear it, at their position,
                // with a seed from the level's random source.
                ClientboundSoundPacket soundPacket = new ClientboundSoundPacket(
                        Holder.m_205709_(Main.UPGRADE_SOUND.get()),
                        SoundSource.PLAYERS,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        1.0f,
                        1.0f,
                        player.m_9236_().m_213780_().m_188505_()
                );
                serverPlayer.f_8906_.m_9829_(soundPacket);
            }

            // 更新上次播放声效的时间
            LAST_SOUND_TIME_1.put(playerId, currentTime);
        }
    }

    /**
     * Recomputes four modifiers from the current totals: SHOU_YUAN adds flat max health, JI_XING
     * and SU_ZHOU scale base movement and attack speed (a total of 0.2 adds 20% of base), and
     * NING_YUAN adds flat max mana. Totals that have not changed leave their modifiers untouched.
     */
    public static void setUp(Player player){
        updateAttributeModifier(player, MAX_HEALTH_UUID, "MAX_HEALTH",
                (double) UpgradeUtil.getTotal(player, ModAttributes.SHOU_YUAN), AttributeModifier.Operation.ADDITION);

        updateAttributeModifier(player, SPEED_UUID, "SPEED",
                (double) UpgradeUtil.getTotal(player, ModAttributes.JI_XING), AttributeModifier.Operation.MULTIPLY_BASE);

        updateAttributeModifier(player, ATTACK_SPEED_UUID, "ATTACK_SPEED",
                (double) UpgradeUtil.getTotal(player, ModAttributes.SU_ZHOU), AttributeModifier.Operation.MULTIPLY_BASE);

        updateAttributeModifier(player, MAX_MANA_UUID, "MAX_MANA",
                (double) UpgradeUtil.getTotal(player, ModAttributes.NING_YUAN), AttributeModifier.Operation.ADDITION);
    }
    
    /**
     * Replaces the modifier with the given id when none exists or its amount differs from value by
     * more than 0.0001. A value within 0.0001 of zero removes the modifier and adds nothing. Does
     * nothing on the client, for an unmapped id, or when the player lacks the attribute.
     */
    private static void updateAttributeModifier(Player player, UUID modifierId,String description, double value, AttributeModifier.Operation operation) {
        if (player.m_9236_().f_46443_) return;
        // 获取对应的属性
        Attribute attribute = getAttributeForModifier(modifierId);
        if (attribute == null) return;
        // 获取属性实例
        AttributeInstance attrInstance = player.m_21051_(attribute);
        if (attrInstance == null) return;
        // 检查是否需要更新修饰符
        AttributeModifier existingModifier = attrInstance.m_22111_(modifierId);
        boolean needsUpdate = true;
        if (existingModifier != null) {
            double currentValue = existingModifier.m_22218_();
            double difference = Math.abs(currentValue - value);
            // The tolerance absorbs floating-point noise: an existing 0.2 against a new 0.20005
            // counts as unchanged.
            needsUpdate = difference > 0.0001;
        }
        // 仅当需要更新时执行操作
        if (needsUpdate) {
            // 移除旧的修饰符（如果存在）
            attrInstance.m_22120_(modifierId);
            // 只在值不为0时添加新的修饰符
            if (Math.abs(value) > 0.0001) {
                // The old modifier was removed just above, which is required because adding an id
                // that is already present fails.
                AttributeModifier newModifier = new AttributeModifier(
                        modifierId,
                        description,
                        value,
                        operation
                );
                attrInstance.m_22125_(newModifier);
            }
        }
    }
    
    /**
     * No priority is given, so this runs at default priority, after ENDEvent's HIGH-priority
     * percentage changes to the same event.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        //        破击
        if (event.getSource().m_7639_() instanceof Player player) {
            // The flat bonus comes first, so the multipliers below scale it too: 6 damage with a
            // total of 2 becomes 8, and a getSZ of 2 then makes it 16.
            event.setAmount((float) (event.getAmount() + UpgradeUtil.getTotal(player, ModAttributes.PO_JI)));
            // A XiuChun in the main hand whose stored count has reached 3 gives a guaranteed
            // multiplied hit; the count is then set to -1, below the threshold.
            if (player.m_21205_().m_41720_() instanceof XiuChun && player.m_21205_().m_41784_().m_128451_("ji_yue:xiu_chun") >= 3) {
                // 重置绣春计数
                player.m_21205_().m_41784_().m_128405_("ji_yue:xiu_chun",-1);
                event.setAmount((float)(event.getAmount() * UpgradeUtil.getSZ(player)));

                Component component = Component.m_237113_("斩伤触发！双倍伤害！").m_130940_(ChatFormatting.RED);
                UpgradeUtil.sendActionBarToPlayer(player, component, true);
                UUID playerId = player.m_20148_();
                long currentTime = player.m_9236_().m_46467_(); // 获取当前游戏刻
                // The sound plays only if more than 60 ticks have passed since this player's last
                // critical sound; the message is shown every time.
                if (!LAST_SOUND_TIME_2.containsKey(playerId) ||
                        (currentTime - LAST_SOUND_TIME_2.get(playerId)) > SOUND_COOLDOWN_2) {
                    // A null excluded player means everyone nearby, including the attacker, hears
                    // it at the attacker's position.
                    player.m_9236_().m_5594_(null, player.m_20183_(), Main.CRITICAL_SOUND.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                    LAST_SOUND_TIME_2.put(playerId, currentTime);
                }
                // Returning skips the 斩伤 roll, so the two multipliers never stack, and it also
                // skips the 守势 reduction below when the target is a player.
                return;
            }
            // The chance is the ZHAN_SHANG total capped at 1: a total of 0.3 fires on 30% of hits.
            if (random.nextFloat() < Math.min(1,UpgradeUtil.getTotal(player,ModAttributes.ZHAN_SHANG))) {
                event.setAmount((float)(event.getAmount() * UpgradeUtil.getSZ(player)));
                Component component = Component.m_237113_("斩伤触发！双倍伤害！").m_130940_(ChatFormatting.RED);
                UpgradeUtil.sendActionBarToPlayer(player,component,true);

                UUID playerId = player.m_20148_();
                long currentTime = player.m_9236_().m_46467_(); // 获取当前游戏刻
                if (!LAST_SOUND_TIME_2.containsKey(playerId) ||
                        (currentTime - LAST_SOUND_TIME_2.get(playerId)) > SOUND_COOLDOWN_2) {
                    player.m_9236_().m_5594_(null, player.m_20183_(), Main.CRITICAL_SOUND.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                    LAST_SOUND_TIME_2.put(playerId, currentTime);
                }
            }
        }
        //        守势
        if (event.getEntity() instanceof Player player) {
            // The flat reduction is floored at 0: 5 damage with a total of 2 leaves 3, and 1
            // damage leaves 0. When a player hits a player, the attacker's bonuses above apply
            // first.
            float newAmount = (float) Math.max(0, event.getAmount() - UpgradeUtil.getTotal(player, ModAttributes.SHOU_SHI));
            event.setAmount(newAmount);
        }
    }

    @SubscribeEvent
    public static void onXpChange(PlayerXpEvent.XpChange event){
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        Player player = event.getEntity();
        int originalAmount = event.getAmount();
        // The bonus is truncated toward zero: 7 xp with a total of 0.5 gains 3 extra for 10 in
        // all, while a single point at 0.5 gains nothing.
        int extraXp = (int) (originalAmount*UpgradeUtil.getTotal(player,ModAttributes.JU_YUAN));
        event.setAmount(originalAmount + extraXp);
    }
    
    /**
     * 根据修饰符UUID获取对应的属性
     */
    private static Attribute getAttributeForModifier(UUID modifierId) {
        if (modifierId.equals(MAX_HEALTH_UUID)) {
            return Attributes.f_22276_;
        }
        if (modifierId.equals(SPEED_UUID)) {
            return Attributes.f_22279_;
        }
        if (modifierId.equals(ATTACK_SPEED_UUID)) {
            return Attributes.f_22283_;
        }
        if (modifierId.equals(MAX_MANA_UUID)) {
            return AttributeRegistry.MAX_MANA.get();
        }

        // An unknown id yields null, which makes updateAttributeModifier return without any
        // change.
        return null;
    }
}
