/*
 * Tests ji_yue's own items: foods and upgrade items, the treasure, weapon and curio effects, the
 * End armor set, hun fan's respawn point, data-pack stack sizes and gem inlay through the X
 * screen. eat() holds the right button 33 ticks and lets go. character() and dataPack() start the
 * world again, so anything set up before them is gone and items must be held again.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.voxelutopia.ultramarine.data.registry.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.inlay.gem.FallingRockEntity;
import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.inlay.inlay.InlayHelper;
import org.lwjgl.glfw.GLFW;
import org.lr.ji_yue.item.yu_hu.GongJi;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import top.theillusivec4.curios.api.CuriosApi;

class ItemsTest extends JiYueTest {
    private void eat() {
        // 33 ticks of holding, then 2 more ticks in holdUse, cover a food's use time.
        holdUse(33);
    }

    @Test
    void mengXieIsRefusedWithoutCharacterFourAndGivesLianWu() throws Exception {
        hold(Main.meng_xie.get());
        use();
        // Without character 4 the use does not even start.
        assertFalse(player.m_6117_());
        character(4);
        hold(Main.meng_xie.get());
        eat();
        assertTrue(player.m_21023_(Main.lian_wu.get()));
        player.m_21153_(10);
        player.m_6469_(player.m_269291_().m_269425_(), 4);
        // Starting at 10, a hit of 4 ends at 12, that is 10 plus half of 4.
        assertEquals(12, player.m_21223_(), "a hit heals half of it");
    }

    @Test
    void ziDanEatenOnAFullStomachResetsTheLevelsAndRefundsThem() {
        UpgradeUtil.setLevel(player, ModAttributes.SHOU_YUAN, 2);
        int points = UpgradeUtil.getPoint(player);
        hold(UpgradeItem.zi_dan.get());
        eat();
        assertEquals(0, UpgradeUtil.getLevel(player, ModAttributes.SHOU_YUAN));
        // Level 2 is reset to 0 and its 2 points come back: points + 2.
        assertEquals(points + 2, UpgradeUtil.getPoint(player));
    }

    @Test
    void fishGivesNauseaAndSpeedFive() {
        hold(Main.fish.get());
        eat();
        assertTrue(player.m_21023_(MobEffects.f_19604_));
        // Amplifier 4 is level five, since amplifiers count from zero.
        assertEquals(4, player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(0, count(Main.fish.get()));
    }

    @Test
    void treasureGivesCoinsOrAFish() {
        // A stack of 2 is used, so exactly one should remain.
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Main.treasure.get(), 2));
        use();
        assertEquals(1, count(Main.treasure.get()));
        int coins = count(ItemRegistry.COPPER_CASH_COIN.get());
        // Exactly one of two outcomes must show: 3 to 10 coins with the coin message, or no coins,
        // one fish and the food message.
        assertTrue(coins >= 3 && coins <= 10 && said("你获得了 " + coins + " 个铜币！")
                || coins == 0 && count(Main.fish.get()) == 1 && said("箱子里竟有美食？"));
    }

    @Test
    void gongJiLeavesAYinGuHolderAloneUntilItAttacks() {
        hold(Main.yin_gu.get());
        GongJi chicken = spawn(Main.GONG_JI.get(), 3, 0);
        game.tick(20);
        assertNull(chicken.m_5448_());
        // Over 20 ticks the chicken neither targets nor hurts the player, who stays at 20.
        assertEquals(20, player.m_21223_());
        player.m_5706_(chicken);
        game.tick(2);
        // Two ticks after the player hits it, the chicken targets the player.
        assertEquals(player, chicken.m_5448_());
    }

    @Test
    void shearsHealOnlyWhenWorn() {
        hold(Main.shears.get());
        player.m_21153_(10);
        game.tick(20);
        player.m_5706_(spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0));
        // With the shears only in hand, the hit leaves the value at 10.
        assertEquals(10, player.m_21223_());

        CuriosApi.getCuriosInventory(player).resolve().get().getCurios().get("curio").getStacks()
                .setStackInSlot(0, player.m_21205_().m_41777_());
        hold(Main.huan_shou.get());
        game.tick(20);
        PathfinderMob npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        player.m_5706_(npc);
        // Worn shears add 0.5 on a hit: 10 becomes 10.5, checked within 1e-5 because it is a
        // float.
        assertEquals(10.5, player.m_21223_(), 1e-5);
    }

    @Test
    void theEndSetPutOnByRightClicksGivesNightVision() {
        // Each piece is right-clicked from the main hand, which puts it on.
        for (RegistryObject<ArmorItem> piece : List.of(UpgradeItem.helmet, UpgradeItem.chestplate, UpgradeItem.leggings, UpgradeItem.boots)) {
            hold(piece.get());
            rightClick();
        }
        // The hand is empty after the last piece, so the boots went on rather than staying held.
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(player.m_21023_(MobEffects.f_19611_));
    }

    @Test
    void hunFanMovesTheRespawnPointThereAndRespawnsWeak() {
        player.m_6074_();
        player = game.respawn(player);
        game.tick(2);
        // A plain death and respawn gives back the full 20.
        assertEquals(20, player.m_21223_(), "no hun fan, no weak respawn");

        // Moving 5 blocks on x and z makes the new respawn point differ from where the player
        // started.
        player.m_6021_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_() + 5);
        BlockPos point = player.m_20183_();
        hold(Main.hun_fan.get());
        use();
        assertEquals(10, player.m_21223_());
        assertTrue(said("[Dev action bar] 已将复活点设置在此处"));
        player.m_6074_();
        player = game.respawn(player);
        game.tick(2);
        assertEquals(point, player.m_20183_());
        // After respawning, the player stands on the saved point with the value at 2.
        assertEquals(2, player.m_21223_());
    }

    @Test
    void weaponsListedByADataPackStackLikePlainItems() throws Exception {
        // Only redeem and belief are listed, and the world starts again with the pack.
        dataPack("data/ji_yue/max_stack/weapons.json", "{\"weapons\": [\"ji_yue:redeem\", \"ji_yue:belief\"]}");
        game.input("/give @s ji_yue:redeem 2");
        game.input("/give @s ji_yue:belief 2");
        game.input("/give @s ji_yue:huan_shou 2");
        assertEquals(2, player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(2, player.m_150109_().m_8020_(1).m_41613_());
        // Unlisted huan_shou splits its 2 over inventory slots 2 and 3.
        assertEquals(1, player.m_150109_().m_8020_(2).m_41613_());
        assertEquals(1, player.m_150109_().m_8020_(3).m_41613_(), "an unlisted weapon keeps to one a slot");
    }

    /** Two Tu gems are put in two gem slots of the weapon's inlay screen (X); the test gem worn makes the rock always fall. */
    @Test
    void twoTuGemsDropOneRockThatTakesSevenHundredthsOfTheTargetsHealth() {
        hold(Main.huan_shou.get());
        // The two gems go into inventory slots 1 and 2, and the test gem into the curio slot.
        player.m_150109_().m_6836_(1, new ItemStack(GemItem.tu_3.get()));
        player.m_150109_().m_6836_(2, new ItemStack(GemItem.tu_3.get()));
        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getCurios().get("curio").getStacks().setStackInSlot(0, new ItemStack(GemItem.test.get())));
        game.tick();
        press(GLFW.GLFW_KEY_X);
        // Each pair of clicks picks a gem up from one menu slot and puts it down in another: 28
        // then 36, and 29 then 37.
        clickSlot(28, 0, false);
        clickSlot(36, 0, false);
        clickSlot(29, 0, false);
        clickSlot(37, 0, false);
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        game.tick(2);
        assertTrue(player.m_150109_().m_8020_(1).m_41619_() && player.m_150109_().m_8020_(2).m_41619_(), "both gems went in");

        PathfinderMob target = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        game.tick(20);
        player.m_5706_(target);
        // The value after the player's own hit is the base for the rock's share.
        float hit = target.m_21223_();
        game.tick(60);
        // 60 ticks later exactly one rock has landed, taking 7%: the new value is hit × 0.93,
        // within 1e-3.
        assertEquals(hit * 0.93F, target.m_21223_(), 1e-3, "one landing, no rock from the rock's own damage");
        assertTrue(all(FallingRockEntity.class).isEmpty());
    }

    @Test
    void gemsShiftClickedOutOfTheWeaponIntoAFullInventoryMoveOnlyWhatFits() {
        hold(Main.huan_shou.get());
        player.m_150109_().m_6836_(1, new ItemStack(GemItem.tu_3.get(), 5));
        game.tick();
        press(GLFW.GLFW_KEY_X);
        // The shift-click moves all 5 gems from inventory slot 1 into the weapon.
        clickSlot(28, 0, true);
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        game.tick(2);
        player.m_150109_().m_6836_(1, new ItemStack(GemItem.tu_3.get(), 62));
        // Slots 2 to 35 are filled with full stacks, so only slot 1, holding 62, has any room.
        for (int i = 2; i < 36; i++) {
            player.m_150109_().m_6836_(i, new ItemStack(Items.f_42412_, 64));
        }
        game.tick();
        press(GLFW.GLFW_KEY_X);
        clickSlot(36, 0, true);
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        game.tick(2);
        assertEquals(64, count(GemItem.tu_3.get()));
        // Only 2 gems fit, bringing slot 1 to 64, so 5 − 2 = 3 stay in the weapon's first gem
        // slot.
        assertEquals(3, InlayHelper.getGem(player.m_21205_(), 0).m_41613_());
    }
}
