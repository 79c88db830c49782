package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.voxelutopia.ultramarine.data.registry.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.item.yu_hu.GongJi;
import top.theillusivec4.curios.api.CuriosApi;

class ItemsTest extends JiYueTest {
    private void eat() {
        holdUse(33);
    }

    @Test
    void mengXieIsRefusedWithoutCharacterFourAndGivesLianWu() throws Exception {
        hold(Main.meng_xie.get());
        use();
        assertFalse(player.m_6117_());
        character(4);
        hold(Main.meng_xie.get());
        eat();
        assertTrue(player.m_21023_(Main.lian_wu.get()));
        player.m_21153_(10);
        player.m_6469_(player.m_269291_().m_269425_(), 4);
        assertEquals(12, player.m_21223_(), "a hit heals half of it");
    }

    @Test
    void fishGivesNauseaAndSpeedFive() {
        hold(Main.fish.get());
        eat();
        assertTrue(player.m_21023_(MobEffects.f_19604_));
        assertEquals(4, player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(0, count(Main.fish.get()));
    }

    @Test
    void treasureGivesCoinsOrAFish() {
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Main.treasure.get(), 2));
        use();
        assertEquals(1, count(Main.treasure.get()));
        int coins = count(ItemRegistry.COPPER_CASH_COIN.get());
        assertTrue(coins >= 3 && coins <= 10 && said("你获得了 " + coins + " 个铜币！")
                || coins == 0 && count(Main.fish.get()) == 1 && said("箱子里竟有美食？"));
    }

    @Test
    void gongJiLeavesAYinGuHolderAloneUntilItAttacks() {
        hold(Main.yin_gu.get());
        GongJi chicken = spawn(Main.GONG_JI.get(), 3, 0);
        game.tick(20);
        assertNull(chicken.m_5448_());
        assertEquals(20, player.m_21223_());
        player.m_5706_(chicken);
        game.tick(2);
        assertEquals(player, chicken.m_5448_());
    }

    @Test
    void shearsHealOnlyWhenWorn() {
        hold(Main.shears.get());
        player.m_21153_(10);
        game.tick(20);
        player.m_5706_(spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0));
        assertEquals(10, player.m_21223_());

        CuriosApi.getCuriosInventory(player).resolve().get().getCurios().get("curio").getStacks()
                .setStackInSlot(0, player.m_21205_().m_41777_());
        hold(Main.huan_shou.get());
        game.tick(20);
        PathfinderMob npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        player.m_5706_(npc);
        assertEquals(10.5, player.m_21223_(), 1e-5);
    }

    @Test
    void hunFanMovesTheRespawnPointThereAndRespawnsWeak() {
        player.m_6074_();
        player = game.respawn(player);
        game.tick(2);
        assertEquals(20, player.m_21223_(), "no hun fan, no weak respawn");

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
        assertEquals(2, player.m_21223_());
    }
}
