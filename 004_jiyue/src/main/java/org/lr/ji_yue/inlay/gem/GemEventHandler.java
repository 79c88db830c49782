/*
 * Applies the effects of gems inlaid in a player's weapon by listening to Forge events, acting
 * only when the damage source's entity is a player and the level flag f_46443_ is false. Hurt
 * events run the Huo, Tu, Jin and LueYing handlers, and death events run the Mu, Shui, HuoKill and
 * TaoTie handlers, after InlayHelper accepts the item from m_21205_. The Jin, Tu, Mu and Shui
 * handlers roll RANDOM against the summed getReal of their gems, and InlayHelper.getSetNum picks a
 * stronger variant at a count of two or three. Mana-free casting is an integer counter in the
 * player's persistent data: applyNoManaCostBuff sets it, onPlayerTick lowers it and onSpellCast
 * reads it.
 */
package org.lr.ji_yue.inlay.gem;

import io.redspace.ironsspellbooks.api.events.SpellOnCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.lr.ji_yue.Main;
import org.lr.ji_yue.inlay.gem.gem.Huo;
import org.lr.ji_yue.inlay.gem.gem.Jin;
import org.lr.ji_yue.inlay.gem.gem.LueYing;
import org.lr.ji_yue.inlay.gem.gem.Mu;
import org.lr.ji_yue.inlay.gem.gem.Shui;
import org.lr.ji_yue.inlay.gem.gem.TaoTie;
import org.lr.ji_yue.inlay.gem.gem.Tu;
import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.inlay.ShowGemOverlayPacket;

@Mod.EventBusSubscriber
public class GemEventHandler {
    /**
     * One shared generator serves every chance roll and the Tu block choice, so each roll draws
     * the next value from the same sequence.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onAttack(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        // The pattern binds the attacking player. Hits from other entities, or from sources with
        // no entity, stop here.
        if (!(source.m_7639_() instanceof Player player)) return;

        // handleJin's later cast to ServerLevel relies on the same flag being false.
        if (player.m_9236_().f_46443_) return;

        // 正在进行土宝石的效果结算时直接跳过
        if (player.getPersistentData().m_128471_("jiyue_tu_processing")) return;

        ItemStack weapon = player.m_21205_();
        // Only items that InlayHelper treats as inlayable weapons reach the gem handlers. Any
        // other held item turns off every hit effect.
        if (!InlayHelper.isInlayableWeapon(weapon)) return;

        // The handlers share one event in this order. handleJin may cancel it after handleTu has
        // already spawned its rock, and handleLueYing still runs after a cancel.
        LivingEntity target = event.getEntity();

        // 1. 火
        handleHuo(weapon, player, target);

        // 2. 土
        handleTu(weapon, player, target, event);

        // 4. 金
        handleJin(weapon, player, target, event);

        // 7. 掠影
        handleLueYing(weapon, player);
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof Player player)) return;

        if (player.m_9236_().f_46443_) return;

        ItemStack weapon = player.m_21205_();
        // The kill effects read the weapon held at the moment of death, not the one used for
        // earlier hits.
        if (!InlayHelper.isInlayableWeapon(weapon)) return;

        LivingEntity target = event.getEntity();

        // 3. 木
        handleMu(weapon, player, target);

        // 5. 水
        handleShui(weapon, player, target);

        // 6. 火 (XY爆炸)
        handleHuoKill(weapon, player, target);

        // 8. 饕餮
        handleTaoTie(weapon, player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so the counter drops by one per player tick rather than
        // twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;

        // Once the counter reaches 0 it is no longer decreased. For example, a value of 200 lasts
        // for 200 ticks of this player.
        int remaining = player.getPersistentData().m_128451_("jiyue_no_mana_cost");
        if (remaining > 0) {
            player.getPersistentData().m_128405_("jiyue_no_mana_cost", remaining - 1);
        }
    }

    @SubscribeEvent
    public static void onSpellCast(SpellOnCastEvent event) {
        Player player = event.getEntity();
        // No side check is made here. The cost becomes 0 for every spell cast while the counter is
        // above zero.
        if (player.getPersistentData().m_128451_("jiyue_no_mana_cost") > 0) {
            event.setManaCost(0);
        }
    }

    // --- Fire Gem (Hit) ---
    private static void handleHuo(ItemStack weapon, Player player, LivingEntity target) {
        int count = InlayHelper.getSetNum(weapon, GemSet.HUO);
        if (count == 0) return;
        int maxBurnSeconds = 0;
        ItemStack triggeredGem = ItemStack.f_41583_;
        // This picks the Huo gem with the longest burn in whole seconds. The strict comparison
        // keeps the first gem on ties, and integer division drops gems under 20 ticks, e.g. 19
        // ticks gives 0 and 45 ticks gives 2.
        for (ItemStack gem : InlayHelper.getGemAll(weapon)) {
            if (gem.m_41720_() instanceof Huo huo) {
                int sec = huo.getBurnTicks() / 20;
                if (sec > maxBurnSeconds) {
                    maxBurnSeconds = sec;
                    triggeredGem = gem;
                }
            }
        }
        // Unlike the other hit gems there is no chance roll. Every hit with a qualifying gem
        // ignites the target.
        if (maxBurnSeconds > 0 && !triggeredGem.m_41619_()) {
            target.m_20254_(maxBurnSeconds);
            player.m_9236_().m_5594_(null, target.m_20183_(), Main.GEM_TRIGGER_HUO.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            triggerTotemEffect(player.m_9236_(), target.m_20183_());
        }
    }

    // --- Gold Gem ---
    private static void handleJin(ItemStack weapon, Player player, LivingEntity target, LivingHurtEvent event) {
        int count = InlayHelper.getSetNum(weapon, GemSet.JIN);
        if (count == 0) return;
        float totalChance = 0;
        for (ItemStack gem : InlayHelper.getGemAll(weapon)) {
            if (gem.m_41720_() instanceof Jin jin) {
                totalChance += jin.getReal(player);
            }
        }
        // A full set of three or more adds a flat two percentage points to the summed chance.
        if (count >= 3) {
            totalChance += 0.02f;
        }
        // Only a count of exactly 2 raises the health limit to 100. Counts of 1 and 3 or more use
        // 50, e.g. a target at 60 health is immune unless the count is 2.
        float maxHealth = (count == 2) ? 100.0f : 50.0f;
        if (target.m_21223_() > maxHealth) return;
        if (RANDOM.nextFloat() < totalChance) {
            // The original hurt is cancelled and replaced by a Float.MAX_VALUE hit, health set to
            // 0, and a source built from the player passed to m_6667_, so the kill is credited to
            // the player.
            event.setCanceled(true);
            target.m_6469_(target.m_269291_().m_269264_(), Float.MAX_VALUE);
            target.m_21153_(0);
            target.m_6667_(player.m_269291_().m_269075_(player));

            if (!player.m_9236_().f_46443_) {
                ServerLevel serverLevel = (ServerLevel) player.m_9236_();
                serverLevel.m_5594_(null, target.m_20183_(), Main.GEM_TRIGGER_JIN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                triggerTotemEffect(serverLevel, target.m_20183_());

                // Two or more pieces show a bold single character. One piece shows the set's plain
                // phrase.
                Component msg;
                if (count >= 3) {
                    msg = Component.m_237113_("\u946b").m_130940_(ChatFormatting.GOLD).m_130940_(ChatFormatting.BOLD);
                } else if (count == 2) {
                    msg = Component.m_237113_("\u9342").m_130940_(ChatFormatting.GOLD).m_130940_(ChatFormatting.BOLD);
                } else {
                    msg = Component.m_237113_("「金」万军取首").m_130940_(ChatFormatting.GOLD);
                }
                player.m_5661_(msg, true);

                // 通知客户端显示浮层
                ItemStack jinGem = InlayHelper.getGemAll(weapon).stream()
                        .filter(s -> s.m_41720_() instanceof Jin).findFirst().orElse(ItemStack.f_41583_);
                // The overlay packet goes only to the attacking player and carries the first Jin
                // stack found on the weapon.
                if (player instanceof ServerPlayer sp && !jinGem.m_41619_()) {
                    NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new ShowGemOverlayPacket(jinGem));
                }
            }
        }
    }

    /**
     * This method runs the chance roll and builds the falling rock. Any damage is left to
     * FallingRockEntity, which receives the damage percentage, the area flag, the count and the
     * first Tu stack.
     */
    private static void handleTu(ItemStack weapon, Player player, LivingEntity target, LivingHurtEvent event) {
        int count = InlayHelper.getSetNum(weapon, GemSet.TU);
        if (count == 0) return;
        float totalChance = 0;
        for (ItemStack gem : InlayHelper.getGemAll(weapon)) {
            if (gem.m_41720_() instanceof Tu tu) {
                totalChance += tu.getReal(player);
            }
        }
        // A roll that is not strictly below the sum fails, so a sum of 0 never triggers and a sum
        // of 1 or more always does.
        if (RANDOM.nextFloat() >= totalChance) return;
        // As with Jin, exactly two pieces give the stronger value (7%). One piece or three or more
        // give 5%, and three or more also set the area flag.
        float damagePercent = (count == 2) ? 0.07f : 0.05f;
        boolean aoe = count >= 3;
        BlockState fallingBlockState = RANDOM.nextBoolean() ? Blocks.f_50440_.m_49966_() : Blocks.f_50069_.m_49966_();
        BlockPos spawnPos = target.m_20183_().m_6630_(5);
        ItemStack tuGem = InlayHelper.getGemAll(weapon).stream().filter(s -> s.m_41720_() instanceof Tu).findFirst().orElse(ItemStack.f_41583_);
        // The rock starts at the centre of the block column, 0.5 in from x and z, at the position
        // produced by m_6630_(5) from the target's block position.
        FallingRockEntity rock = new FallingRockEntity(player.m_9236_(), spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, fallingBlockState, player, target, damagePercent, aoe, count, tuGem);
        player.m_9236_().m_7967_(rock);
    }

    // --- Wood Gem ---
    private static void handleMu(ItemStack weapon, Player player, LivingEntity target) {
        int count = InlayHelper.getSetNum(weapon, GemSet.MU);
        if (count == 0) return;
        float totalChance = 0;
        for (ItemStack gem : InlayHelper.getGemAll(weapon)) {
            if (gem.m_41720_() instanceof Mu mu) {
                totalChance += mu.getReal(player);
            }
        }
        // Rolls the same way as handleTu.
        if (RANDOM.nextFloat() >= totalChance) return;
        // Healing is a fraction of each player's own m_21233_ value. For example, 20 × 0.80 = 16
        // at two pieces, or 20 × 0.50 = 10 otherwise.
        float healPercent = (count == 2) ? 0.80f : 0.50f;
        boolean global = count >= 3;
        Component msg;
        if (count >= 3) msg = Component.m_237113_("森").m_130940_(ChatFormatting.GREEN).m_130940_(ChatFormatting.BOLD);
        else if (count == 2) msg = Component.m_237113_("林").m_130940_(ChatFormatting.GREEN).m_130940_(ChatFormatting.BOLD);
        else msg = Component.m_237113_("「木」妙手回春").m_130940_(ChatFormatting.GREEN);

        if (global) {
            // msg is assigned in branches and so is not effectively final, which is why the lambda
            // needs this copy.
            Component finalMsg = msg;
            // With three or more pieces every player in the killer's level is healed and notified,
            // but the overlay below still goes only to the killer.
            player.m_9236_().m_6907_().forEach(p -> {
                float healAmount = p.m_21233_() * healPercent;
                p.m_5634_(healAmount);
                p.m_5661_(finalMsg, true);
                p.m_9236_().m_5594_(null, p.m_20183_(), Main.GEM_TRIGGER_MU.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
                triggerTotemEffect(p.m_9236_(), p.m_20183_());
            });
        } else {
            float heal = player.m_21233_() * healPercent;
            player.m_5634_(heal);
            player.m_5661_(msg, true);
            player.m_9236_().m_5594_(null, player.m_20183_(), Main.GEM_TRIGGER_MU.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
            triggerTotemEffect(player.m_9236_(), player.m_20183_());
        }

        // 通知客户端播放浮层
        ItemStack muGem = InlayHelper.getGemAll(weapon).stream().filter(s -> s.m_41720_() instanceof Mu).findFirst().orElse(ItemStack.f_41583_);
        if (player instanceof ServerPlayer sp && !muGem.m_41619_()) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new ShowGemOverlayPacket(muGem));
        }
    }

    // --- Water Gem ---
    private static void handleShui(ItemStack weapon, Player player, LivingEntity target) {
        int count = InlayHelper.getSetNum(weapon, GemSet.SHUI);
        if (count == 0) return;
        float totalChance = 0;
        for (ItemStack gem : InlayHelper.getGemAll(weapon)) {
            if (gem.m_41720_() instanceof Shui shui) {
                totalChance += shui.getReal(player);
            }
        }
        if (RANDOM.nextFloat() >= totalChance) return;
        boolean global = count >= 3;
        // Mana-free casting only comes with exactly two pieces and is applied only to the killer.
        // The global branch for three or more restores mana but grants no buff.
        boolean noManaCost = count == 2;
        Component msg;
        if (count >= 3) msg = Component.m_237113_("淼").m_130940_(ChatFormatting.AQUA).m_130940_(ChatFormatting.BOLD);
        else if (count == 2) msg = Component.m_237113_("沝").m_130940_(ChatFormatting.AQUA).m_130940_(ChatFormatting.BOLD);
        else msg = Component.m_237113_("「水」碧水凝玄").m_130940_(ChatFormatting.AQUA);

        if (global) {
            Component finalMsg = msg;
            player.m_9236_().m_6907_().forEach(p -> {
                restoreManaFull(p);
                p.m_5661_(finalMsg, true);
                p.m_9236_().m_5594_(null, p.m_20183_(), Main.GEM_TRIGGER_SHUI.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
                triggerTotemEffect(p.m_9236_(), p.m_20183_());
            });
        } else {
            restoreManaFull(player);
            player.m_5661_(msg, true);
            player.m_9236_().m_5594_(null, player.m_20183_(), Main.GEM_TRIGGER_SHUI.get(), SoundSource.PLAYERS, 0.8f, 1.0f);
            triggerTotemEffect(player.m_9236_(), player.m_20183_());
            if (noManaCost) applyNoManaCostBuff(player);
        }

        // 通知客户端播放浮层
        ItemStack shuiGem = InlayHelper.getGemAll(weapon).stream().filter(s -> s.m_41720_() instanceof Shui).findFirst().orElse(ItemStack.f_41583_);
        if (player instanceof ServerPlayer sp && !shuiGem.m_41619_()) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new ShowGemOverlayPacket(shuiGem));
        }
    }

    // --- Fire XY (Kill) ---
    private static void handleHuoKill(ItemStack weapon, Player player, LivingEntity target) {
        // 只有目标着火时才触发爆炸
        if (!target.m_6060_()) return;
        // Bursts happen only when the count is 2 or more. With three or more the killer also gets
        // m_38707_(1, 0.1f) from their food data.
        int count = InlayHelper.getSetNum(weapon, GemSet.HUO);
        if (count < 2) return;
        if (count >= 3) player.m_36324_().m_38707_(1, 0.1f);
        // The burst reaches 1.5 blocks beyond the target's bounding box and hits every living
        // entity in it except the killer with 5 damage. There is no roll and no overlay.
        AABB box = target.m_20191_().m_82400_(1.5);
        // 排除玩家自身
        List<LivingEntity> nearby = target.m_9236_().m_6443_(LivingEntity.class, box, other -> other != player && other.m_6084_());
        for (LivingEntity e : nearby) {
            // These hits are credited to the player, so they can pass through onAttack and onKill
            // again and set off further effects, including more bursts from burning victims.
            e.m_6469_(player.m_269291_().m_269075_(player), 5.0f);
        }
        player.m_5661_(Component.m_237113_("炎").m_130940_(ChatFormatting.RED).m_130940_(ChatFormatting.BOLD), true);
        triggerTotemEffect(player.m_9236_(), target.m_20183_());
    }

    /**
     * The set count is not used. Only whether a stack with registry path "tao_tie" is present
     * matters, and the chance comes from TaoTie.TT.
     */
    private static void handleTaoTie(ItemStack weapon, Player player) {
        if (!hasSpecificGem(weapon, "tao_tie")) return;
        if (RANDOM.nextFloat() < TaoTie.TT(player)) {
            // Calls m_38707_(20, 20.0f) on the killer's food data.
            player.m_36324_().m_38707_(20, 20.0f);
            player.m_5661_(Component.m_237113_("饕餮盛宴").m_130940_(ChatFormatting.LIGHT_PURPLE), true);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5f, 1.0f);
            triggerTotemEffect(player.m_9236_(), player.m_20183_());

            ItemStack taoTieStack = InlayHelper.getGemAll(weapon).stream().filter(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_().equals("tao_tie")).findFirst().orElse(ItemStack.f_41583_);
            if (player instanceof ServerPlayer sp && !taoTieStack.m_41619_()) {
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new ShowGemOverlayPacket(taoTieStack));
            }
        }
    }

    /**
     * Rolls on every qualifying hit using LueYing.ly as the chance, and applies Main.UNTARGETABLE
     * for 100 ticks at amplifier 0.
     */
    private static void handleLueYing(ItemStack weapon, Player player) {
        if (!hasSpecificGem(weapon, "lue_ying")) return;
        if (RANDOM.nextFloat() < LueYing.ly(player)) {
            player.m_7292_(new MobEffectInstance(Main.UNTARGETABLE.get(), 100, 0, false, false));
            player.m_5661_(Component.m_237113_("掠影").m_130940_(ChatFormatting.BLUE), true);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5f, 1.0f);
            triggerTotemEffect(player.m_9236_(), player.m_20183_());

            ItemStack lueYingStack = InlayHelper.getGemAll(weapon).stream().filter(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_().equals("lue_ying")).findFirst().orElse(ItemStack.f_41583_);
            if (player instanceof ServerPlayer sp && !lueYingStack.m_41619_()) {
                NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp), new ShowGemOverlayPacket(lueYingStack));
            }
        }
    }

    /**
     * Only the path of the registry key is compared, so an item with the same path from any
     * namespace also matches. These names must stay in step with the names registered in GemItem.
     */
    private static boolean hasSpecificGem(ItemStack weapon, String gemName) {
        return InlayHelper.getGemAll(weapon).stream().anyMatch(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_().equals(gemName));
    }

    private static void restoreManaFull(Player player) {
        MagicData magicData = MagicData.getPlayerMagicData(player);
        // The target is the player's current MAX_MANA attribute value, so the mana is filled to
        // the current maximum.
        float maxMana = (float) player.m_21133_(AttributeRegistry.MAX_MANA.get());
        magicData.setMana(maxMana);
        if (player instanceof ServerPlayer serverPlayer) {
            // The packet sends the new mana to that player's client.
            io.redspace.ironsspellbooks.setup.PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
        }
    }

    private static void applyNoManaCostBuff(Player player) {
        // Overwrites rather than adds, so a new trigger resets the window to 200 ticks instead of
        // stacking.
        player.getPersistentData().m_128405_("jiyue_no_mana_cost", 200);
    }

    /**
     * This only plays sound f_12513_ at pos, and only on a ServerLevel. On any other level it does
     * nothing.
     */
    private static void triggerTotemEffect(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, pos, SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
