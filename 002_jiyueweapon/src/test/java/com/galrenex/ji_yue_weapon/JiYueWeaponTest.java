/*
 * Tests the weapon mod in a live game: registration counts and tab order, each sword's use skill
 * and cooldown, effects that set other effects aside and later return them, the per-entity task
 * queue, and the cooldown helper. A fresh world is started before each test and stopped after it.
 * The temporary directory is static and shared, so a counter gives each test its own world name,
 * and one test reopens its own world to check saved state. hold places an item in the selected
 * hotbar slot and ticks once, and target spawns a sand guardian at y -61.
 */
package com.galrenex.ji_yue_weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.galrenex.ji_yue_weapon.init.ModEffects;
import com.galrenex.ji_yue_weapon.init.ModItems;
import com.galrenex.ji_yue_weapon.init.ModSounds;
import com.galrenex.ji_yue_weapon.util.EntityTask;
import com.galrenex.ji_yue_weapon.util.Utils;
import net.mcreator.hsbosses.HsBosses;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.CreativeModeTabRegistry;
import net.minecraftforge.fml.loading.Launch;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JiYueWeaponTest {
    @TempDir
    static Path gameDir;
    /**
     * Static so the count carries across test instances; because of the post-increment, the
     * current test's world is always worlds - 1.
     */
    private static int worlds;
    private Launch.Game game;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        game = Launch.start(gameDir, "world" + worlds++, "Dev");
        player = game.player();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private void hold(Item item) {
        // Replaces the stack in the selected slot; the tick that follows lets held-item logic see
        // the new item.
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(item));
        game.tick();
    }

    private Monster target(double x, double z) {
        // The mob is created, positioned, and only then added to the level.
        Monster target = HsBosses.SANDGUARDIAN.get().m_20615_(game.level());
        target.m_6034_(x, -61, z);
        game.level().m_7967_(target);
        return target;
    }

    @Test
    void registersItemsTabEffectsAndSounds() {
        List<Item> items = ModItems.ITEMS.getEntries().stream().map(RegistryObject::get).toList();
        assertEquals(12, items.size());
        items.forEach(item -> assertEquals("ji_yue_weapon", ForgeRegistries.ITEMS.getKey(item).m_135827_()));
        // Only effects that actually reached the Forge registry are counted, and 10 are expected.
        assertEquals(10, ModEffects.EFFECTS.getEntries().stream().filter(e -> ForgeRegistries.MOB_EFFECTS.getKey(e.get()) != null).count());
        assertEquals(new ResourceLocation("ji_yue_weapon", "rush"), ModSounds.RUSH.get().m_11660_());
        assertEquals(3, ModSounds.SOUNDS.getEntries().stream().filter(e -> ForgeRegistries.SOUND_EVENTS.getKey(e.get()) != null).count());

        CreativeModeTab tab = ModItems.TAB.get();
        // The display items are built first, so the list below reflects what the tab shows, in
        // registration order.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(items, tab.m_261235_().stream().map(ItemStack::m_41720_).toList());
        List<ResourceLocation> order = CreativeModeTabRegistry.getSortedCreativeModeTabs().stream().map(CreativeModeTabRegistry::getName).toList();
        // The mod's tab must sort after the vanilla tab named by f_256797_.
        assertTrue(order.indexOf(new ResourceLocation("ji_yue_weapon", "tab")) > order.indexOf(CreativeModeTabs.f_256797_.m_135782_()));
    }

    @Test
    void zhuHaiXiTianDashesHitsOnceAndCoolsDownThatItemOnly() {
        hold(ModItems.ZHU_HAI_XI_TIAN.get());
        assertTrue(player.m_21023_(ModEffects.FU_YI_JIE.get()) && player.m_21023_(ModEffects.HUAN_JIAN_JIN.get()));
        // The target stands 4 blocks along z, in the dash's path.
        Monster target = target(0.5, 4.5);
        double startZ = player.m_20189_();
        player.useItem(InteractionHand.MAIN_HAND);
        game.tick(30);
        // 12 health left means the target was hit once, even though the dash passed through it.
        assertEquals(12.0F, target.m_21223_());
        assertTrue(player.m_20189_() - startZ > 18, "dashed " + (player.m_20189_() - startZ));
        assertEquals(0.0, player.m_20184_().f_82481_);
        assertTrue(player.m_21023_(ModEffects.ZHU_YAO_QING_YING.get()));
        // Only this item cools; the entertainment variant stays usable.
        assertTrue(player.m_36335_().m_41519_(ModItems.ZHU_HAI_XI_TIAN.get()));
        assertFalse(player.m_36335_().m_41519_(ModItems.ZHU_HAI_XI_TIAN_ENTERTAINMENT.get()));
        // Counted from the use, 30 + 869 = 899 ticks is still cooling, and one more tick ends it,
        // so the cooldown runs out between 899 and 900 ticks.
        game.tick(869);
        assertTrue(player.m_36335_().m_41519_(ModItems.ZHU_HAI_XI_TIAN.get()));
        game.tick();
        assertFalse(player.m_36335_().m_41519_(ModItems.ZHU_HAI_XI_TIAN.get()));

        // A three-block-high column from y -61 to -59, 6 blocks ahead, must stop the next dash
        // short of it.
        double wallZ = player.m_20189_() + 6;
        for (int y = -61; y <= -59; y++) {
            game.level().m_46597_(new BlockPos(0, y, (int) Math.floor(wallZ)), Blocks.f_50069_.m_49966_());
        }
        player.useItem(InteractionHand.MAIN_HAND);
        game.tick(30);
        assertTrue(player.m_20189_() < Math.floor(wallZ));
    }

    @Test
    void zhuTianMoRanWeakensAndBurnsWhatIsNearOnly() {
        hold(ModItems.ZHU_TIAN_MO_RAN.get());
        assertTrue(player.m_21023_(ModEffects.ER_LIANG_MO.get()) && player.m_21023_(ModEffects.LEI_SHI_GAN.get()));
        // The near mob is at x 3.5 and the far one at x 7.5, so the skill's reach falls between
        // them.
        Monster near = target(3.5, 0.5);
        Monster far = target(7.5, 0.5);
        player.useItem(InteractionHand.MAIN_HAND);
        // The near mob gets amplifier 4 and 600 ticks of burning, while the far one gets nothing.
        assertEquals(4, near.m_21124_(MobEffects.f_19613_).m_19564_());
        assertEquals(600, near.m_20094_());
        assertNull(far.m_21124_(MobEffects.f_19613_));
        assertTrue(player.m_21023_(ModEffects.MING_ZHU_TIAN_NAN.get()));
        // There is no tick between use and this point, so 699 ticks is still cooling and 700 is
        // not.
        game.tick(699);
        assertTrue(player.m_36335_().m_41519_(ModItems.ZHU_TIAN_MO_RAN.get()));
        game.tick();
        assertFalse(player.m_36335_().m_41519_(ModItems.ZHU_TIAN_MO_RAN.get()));
    }

    @Test
    void xuanGuangHitBuffsAndHealsOnTheLuckyRollOnly() {
        hold(ModItems.XUAN_GUANG.get());
        game.tick(20);
        player.m_21153_(10.0F);
        // Seeding the player's random fixes the roll: seed 42 gives no buff or heal, and seed
        // 12345 gives both.
        player.m_217043_().m_188584_(42);
        player.m_5706_(target(1.5, 0.5));
        assertNull(player.m_21124_(MobEffects.f_19600_));
        assertEquals(10.0F, player.m_21223_());

        game.tick(20);
        player.m_217043_().m_188584_(12345);
        player.m_5706_(target(1.5, 1.5));
        assertEquals(2, player.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(200, player.m_21124_(MobEffects.f_19606_).m_19557_());
        // On the lucky roll, health goes from 10 to 15.
        assertEquals(15.0F, player.m_21223_(), 0.01F);
    }

    @Test
    void shenWeiYingLuoStrikesOrTeleportsWithSharedCooldowns() {
        hold(ModItems.SHEN_WEI_YING_LUO_3.get());
        Monster near = target(2.0, 0.5);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(15.0F, near.m_21223_());
        // Using variant 3 also cools variants 1 and 5.
        assertTrue(player.m_36335_().m_41519_(ModItems.SHEN_WEI_YIN_LUO_1.get()));
        assertTrue(player.m_36335_().m_41519_(ModItems.SHEN_WEI_YING_LUO_5.get()));
        // After 140 ticks variant 3 can be used again.
        game.tick(140);
        assertFalse(player.m_36335_().m_41519_(ModItems.SHEN_WEI_YING_LUO_3.get()));

        // After m_20260_(true), the same use moves the player instead of striking, by at most 2
        // blocks on x and z.
        player.m_20260_(true);
        double x = player.m_20185_();
        double z = player.m_20189_();
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(x != player.m_20185_() || z != player.m_20189_());
        assertTrue(Math.abs(player.m_20185_() - x) <= 2 && Math.abs(player.m_20189_() - z) <= 2);
        // At 199 ticks the cooldown, shared with variant 2, is still running; one more tick passes
        // before the switch.
        game.tick(199);
        assertTrue(player.m_36335_().m_41519_(ModItems.SHEN_WEI_YING_LUO_2.get()));
        game.tick();

        // Used from one block to the target's -x side, variant 1 deals 2 damage.
        hold(ModItems.SHEN_WEI_YIN_LUO_1.get());
        float before = near.m_21223_();
        player.m_6034_(near.m_20185_() - 1, -61, near.m_20189_());
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(before - 2.0F, near.m_21223_());
    }

    @Test
    void wrappedEffectStashesDeniesReportsAndRestoresAcrossARestart() {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1000, 0));
        player.m_7292_(new MobEffectInstance(ModEffects.RU_YOU_JING.get(), 100, 0));
        // Adding RU_YOU_JING removes the first effect from the active map, yet m_21023_ still
        // reports it at amplifier 1, and new effects are refused.
        assertFalse(player.m_21221_().containsKey(MobEffects.f_19596_));
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 100, 0)));
        assertTrue(player.m_21023_(MobEffects.f_19596_));
        assertEquals(1, player.m_21124_(MobEffects.f_19596_).m_19564_());
        game.stop();

        // worlds - 1 reopens the world that this test's start() created.
        game = Launch.start(gameDir, "world" + (worlds - 1), "Dev");
        player = game.player();
        assertTrue(player.m_21221_().containsKey(ModEffects.RU_YOU_JING.get()));
        player.m_21195_(ModEffects.RU_YOU_JING.get());
        // Removing RU_YOU_JING after the restart brings the set-aside effect back with 1000 ticks
        // and lets new effects in again.
        assertEquals(1000, player.m_21221_().get(MobEffects.f_19596_).m_19557_());
        assertTrue(player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 100, 0)));
    }

    @Test
    void aHeldSwordsWrapperGivesBackWhatItSetAsideOncePutAway() {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 1000, 2));
        hold(ModItems.ZHU_HAI_XI_TIAN.get());
        // Holding the sword sets the amplifier-2 effect aside.
        assertFalse(player.m_21221_().containsKey(MobEffects.f_19606_));
        game.tick(10);
        // Selecting hotbar slot 1 puts the sword away.
        player.m_150109_().f_35977_ = 1;
        game.tick(5);
        MobEffectInstance back = player.m_21221_().get(MobEffects.f_19606_);
        assertEquals(2, back.m_19564_());
        // 15 ticks have passed, so over 980 of the 1000 ticks must remain when the effect comes
        // back.
        assertTrue(back.m_19557_() > 980, "with its remaining time: " + back.m_19557_());
    }

    @Test
    void erLiangMoWithersWhatItsHolderHurtsAndMingZhuTianNanHealsItsHolder() {
        player.m_7292_(new MobEffectInstance(ModEffects.ER_LIANG_MO.get(), 600));
        player.m_7292_(new MobEffectInstance(ModEffects.MING_ZHU_TIAN_NAN.get(), 600));
        player.m_21153_(5.0F);
        game.tick(20);
        Monster target = target(1.5, 0.5);
        player.m_5706_(target);
        assertEquals(1, target.m_21124_(MobEffects.f_19615_).m_19564_());
        // The heal matches the damage dealt: the player's health becomes 5 plus what the target
        // lost from its 20.
        assertEquals(5.0F + (20.0F - target.m_21223_()), player.m_21223_(), 0.01F);
    }

    @Test
    void entityTasksRunEachTickUntilFalseAndAThrowingOneIsDropped() {
        List<String> runs = new ArrayList<>();
        // A one-element array, so the lambda can decrement it.
        int[] left = {3};
        EntityTask.addTask(player, () -> {
            runs.add("counting");
            // Returns true twice and false on its third run, which drops the task.
            return --left[0] > 0;
        });
        EntityTask.addTask(player, () -> {
            runs.add("throwing");
            throw new IllegalStateException("broken task");
        });
        game.tick(5);
        // Trace over 5 ticks: tick 1 runs counting then throwing, throwing is dropped, ticks 2 and
        // 3 run counting, and after that the queue is empty.
        assertEquals(List.of("counting", "throwing", "counting", "counting"), runs);
        // The exception is logged rather than rethrown out of the tick.
        assertTrue(game.output().stream().anyMatch(line -> line.contains("Error while running task")));
    }

    @Test
    void breezebreakerStopsJumpBoostAndClampsTheJump() {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 600, 2));
        hold(ForgeRegistries.ITEMS.getValue(new ResourceLocation("celestisynth", "breezebreaker")));
        assertFalse(player.m_21023_(MobEffects.f_19603_));
        // While the breezebreaker is held, adding the effect again is refused.
        assertFalse(player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 600, 2)));
        player.m_6135_();
        // 0.42, within 1e-6, is the plain jump speed, so no boost is added.
        assertEquals(0.42, player.m_20184_().f_82480_, 1.0E-6);
    }

    @Test
    void addCooldownCoolsPlayersAndIgnoresOtherEntities() {
        Item item = ModItems.XUAN_GUANG.get();
        // Given a non-player entity, the helper leaves the player's cooldowns untouched.
        Utils.addCooldown(target(3, 3), 50, item);
        assertFalse(player.m_36335_().m_41519_(item));
        Utils.addCooldown(player, 50, item);
        assertTrue(player.m_36335_().m_41519_(item));
        // Right after the cooldown is set, the value m_41521_ reports is not zero.
        assertNotEquals(0.0F, player.m_36335_().m_41521_(item, 0.0F));
    }
}
