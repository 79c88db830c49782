/*
 * Runs the yu_hu's numbered events by writing the event number into the item's tag, using the
 * item, and checking the chat message and the outcome. Outcomes checked are drops, summoned items
 * and chickens, lightning, speed and damage changes, healing and blocked eating. Several tests
 * tick on after their last check so the timed event ends before the next test.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.unusualmodding.opposing_force.registry.OPItems;
import com.voxelutopia.ultramarine.data.registry.ItemRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.item.yu_hu.GongJi;

/** Each timed event is run to its end, as the events are kept for the whole JVM. */
class YuHuTest extends JiYueTest {
    /**
     * A yu_hu set to one event, as the creative tab offers it, used by the player from the last hotbar slot: a gift
     * put in the yu_hu's own emptied slot would be cleared with the used-up hand, as the game clears it.
     */
    private void yuHu(int event, String message) {
        // Hotbar slot 8 is the last one.
        player.m_150109_().f_35977_ = 8;
        hold(Main.yu_hu.get()).m_41784_().m_128405_("ji_yue:yu_hu", event);
        use();
        // The yu_hu is used up.
        assertEquals(0, count(Main.yu_hu.get()));
        assertTrue(said("[Dev] " + message));
    }

    private double speed() {
        // Reads the player's movement speed attribute value, which is 0.1 outside the events.
        return player.m_21133_(Attributes.f_22279_);
    }

    @Test
    void ziShuSheYouHouAndXuGouGiveCoinsASwordFruitAndABite() {
        yuHu(1, "「子鼠」");
        int coins = all(ItemEntity.class).stream().filter(e -> e.m_32055_().m_150930_(ItemRegistry.COPPER_CASH_COIN.get())).toList().size();
        // The coin count is random, between 1 and 5.
        assertTrue(coins >= 1 && coins <= 5);
        yuHu(6, "「巳蛇」");
        assertEquals(1, count(Main.ling_she.get()));
        yuHu(9, "「申猴」");
        assertEquals(16, count(OPItems.RAW_TART.get()));
        yuHu(11, "「戌狗」");
        // The xu gou bite leaves the player at exactly 1 health.
        assertEquals(1, player.m_21223_());
    }

    @Test
    void chenLongStrikesLightningOnTheNextFiveAttacks() {
        yuHu(5, "「辰龙」");
        PathfinderMob npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 5, 0);
        // Six hits are made, but only the next five bring lightning.
        for (int i = 0; i < 6; i++) {
            player.m_5706_(npc);
        }
        assertEquals(5, all(LightningBolt.class).size());
    }

    @Test
    void youJiSendsThreeGongJiThatBiteAndLeaveAfterTenSeconds() {
        yuHu(10, "「酉鸡」");
        List<GongJi> chickens = all(GongJi.class);
        assertEquals(3, chickens.size());
        // Each chicken targets the player.
        chickens.forEach(chicken -> assertEquals(player, chicken.m_5448_()));
        game.tick(60);
        assertTrue(player.m_21223_() < 20);
        // 60 + 140 = 200 ticks, the ten seconds after which the chickens leave.
        game.tick(140);
        assertTrue(all(GongJi.class).isEmpty());
    }

    @Test
    void chouNiuSlowsForTenSecondsAndWuMaSpeedsForTwenty() {
        yuHu(2, "「丑牛」");
        // Chou niu cuts speed from 0.1 to 0.02 for 200 ticks.
        assertEquals(0.02, speed(), 1e-9);
        game.tick(200);
        assertEquals(0.1, speed(), 1e-9);
        assertTrue(said("[Dev] 速度已恢复正常。"));
        yuHu(7, "「午马」");
        // Wu ma doubles speed to 0.2 for 400 ticks.
        assertEquals(0.2, speed(), 1e-9);
        game.tick(400);
        assertEquals(0.1, speed(), 1e-9);
        assertTrue(said("[Dev] 移速加成已消失。"));
    }

    @Test
    void yinHuDoublesThePlayersDamageAndWeiYangCancelsIt() {
        PathfinderMob npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        yuHu(3, "「寅虎」");
        game.tick(20);
        player.m_5706_(npc);
        // A bare-hand hit of 1, doubled, takes the NPC from 20 to 18.
        assertEquals(18, npc.m_21223_());
        game.tick(600);
        assertTrue(said("[Dev] 伤害翻倍已消失。"));

        yuHu(8, "「未羊」");
        game.tick(20);
        player.m_5706_(npc);
        // Under wei yang the hit does no damage, so the NPC stays at 18.
        assertEquals(18, npc.m_21223_());
        game.tick(300);
        assertTrue(said("[Dev] 已可以正常造成伤害。"));
        player.m_5706_(npc);
        // After the 300 ticks a plain hit does 1 again.
        assertEquals(17, npc.m_21223_());
    }

    @Test
    void maoTuHealsPlayersSideBySide() {
        ServerPlayer other = game.join("Other");
        // The second player stands one block away, side by side.
        other.m_6021_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        player.m_21153_(10);
        other.m_21153_(10);
        yuHu(4, "「卯兔」");
        game.tick(20);
        // Both players go from 10 to 13 after 20 ticks.
        assertEquals(13, player.m_21223_());
        assertEquals(13, other.m_21223_());
        // Runs the event to its end, as the class comment requires.
        game.tick(581);
    }

    @Test
    void haiZhuMakesFoodUneatableForAMinute() {
        yuHu(12, "「亥猪」");
        // Food level 10 leaves the player hungry enough to eat.
        player.m_36324_().m_38705_(10);
        hold(Main.fish.get());
        use();
        assertFalse(player.m_6117_());
        // The 1200 ticks are the minute.
        game.tick(1200);
        assertTrue(said("[Dev] 亥猪不再偷吃你的食物。"));
        use();
        assertTrue(player.m_6117_());
    }
}
