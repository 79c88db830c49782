/*
 * Exercises 004's weapons. Each test holds one, uses it or hits custom NPCs placed relative to a
 * player facing south, then checks the NPCs' health, the player's health, effects, cooldowns or
 * item tags. The NPCs start at 20 health, so a drop to 12 is 8 damage. Some tests set config
 * values first to make random or ranged behavior fixed.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WeaponsTest extends JiYueTest {
    @BeforeEach
    void faceSouth() {
        // Yaw 0 points along +z, so NPCs at a positive dz are ahead of the player and those at a
        // negative dz are behind.
        player.m_146922_(0);
    }

    private PathfinderMob npc(double dx, double dz) {
        return spawn(CustomNpcs.CUSTOM_NPC.get(), dx, dz);
    }

    /** Waits for the hurt cooldowns and the attack to recover, then hits. */
    private void attack(PathfinderMob target) {
        game.tick(25);
        player.m_5706_(target);
    }

    @Test
    void justiceHitsEveryMobInItsConfiguredRangeHealsAndCoolsDown() throws Exception {
        config("审判被动概率", 0.0);
        ItemStack justice = hold(Main.justice.get());
        PathfinderMob near = npc(0, 3);
        PathfinderMob far = npc(0, 8);
        // The player's health traces 5 → 10 → 15 over the two hits, then reaches 21 with the
        // skill's own heal.
        player.m_21153_(5);
        use();
        assertEquals(12, near.m_21223_(), "a fifth of its health, and with a passive of 0 the bonus fifth always");
        assertEquals(12, far.m_21223_());
        assertEquals(21, player.m_21223_(), "each hit costs 1 and heals 6, then the skill heals 6");
        assertTrue(player.m_36335_().m_41519_(justice.m_41720_()));
        // 25 ticks are far short of the cooldown, so this use changes nothing.
        game.tick(25);
        use();
        assertEquals(12, near.m_21223_(), "cooling down");

        // 400 more ticks end the cooldown before the range is narrowed to 5.
        game.tick(400);
        config("审判的技能范围", 5.0);
        use();
        // 12 − 8 = 4: the same two fifths of the 20 maximum are taken, not of the 12 left; the far
        // NPC at 8 blocks is outside range 5.
        assertEquals(4, near.m_21223_());
        assertEquals(12, far.m_21223_());
    }

    @Test
    void redeemAddsItsConfiguredCapToHitsForFiveSeconds() throws Exception {
        config("救赎的额外伤害上限", 5.0);
        hold(Main.redeem.get());
        PathfinderMob before = npc(1, 0);
        PathfinderMob during = npc(-1, 0);
        PathfinderMob after = npc(0, 1);
        attack(before);
        use();
        attack(during);
        // The 100 ticks are the five seconds, so the bonus is gone for the last hit.
        game.tick(100);
        attack(after);
        assertEquals(12, before.m_21223_());
        // The base hit leaves 12, and the cap of 5 takes the hit during the window down to 7.
        assertEquals(7, during.m_21223_());
        assertEquals(12, after.m_21223_());
    }

    @Test
    void sunsetSwapsLostAndLeftHealthAndCountsKillsUpToItsClampedMaximum() throws Exception {
        ItemStack sunset = hold(Main.sunset.get());
        use();
        assertEquals(10, player.m_21223_());
        PathfinderMob first = npc(1, 0);
        first.m_21153_(1);
        attack(first);
        assertEquals(1, sunset.m_41783_().m_128451_("ji_yue:kill_count"));

        // A negative maximum is clamped to 0, and the kill count already stored is kept rather
        // than reset.
        config("耀世的击杀数上限", -5);
        assertEquals(0, org.lr.ji_yue.item.Config.SUNSET_KILL_MAX.get());
        PathfinderMob second = npc(1, 0);
        second.m_21153_(1);
        attack(second);
        assertTrue(second.m_21224_());
        assertEquals(1, sunset.m_41783_().m_128451_("ji_yue:kill_count"));
    }

    @Test
    void xiuChunGivesSpeedTwoAndCountsItsHits() {
        ItemStack xiuChun = hold(Main.xiu_chun_1.get());
        use();
        // Amplifier 1 is speed level two, and 300 ticks are 15 seconds.
        assertEquals(1, player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(300, player.m_21124_(MobEffects.f_19596_).m_19557_());
        attack(npc(1, 0));
        assertEquals(1, xiuChun.m_41783_().m_128451_("ji_yue:xiu_chun"));
    }

    @Test
    void beliefDashesSheathedAndChargesARangeAttackUnsheathed() {
        hold(Main.belief.get());
        use();
        // Sheathed, the use sets a z velocity of 1.5, which is forward for a player facing south.
        assertEquals(1.5, player.m_20184_().f_82481_, 1e-6);
        // The 140 ticks wait out the dash before the mode is switched.
        game.tick(140);

        player.m_20260_(true);
        use();
        player.m_20260_(false);
        assertTrue(said("[Dev action bar] §c赤魈"));
        PathfinderMob ahead = npc(0, 3);
        PathfinderMob behind = npc(0, -3);
        holdUse(40);
        assertEquals(5, ahead.m_21223_());
        // Only the NPC in front takes the charged hit (20 − 15 = 5); the one behind stays at 20.
        assertEquals(20, behind.m_21223_());
    }

    @Test
    void huanShouAndWuTongHitAsUnbreakableAndNetheriteSwords() {
        ItemStack huanShou = hold(Main.huan_shou.get());
        PathfinderMob first = npc(1, 0);
        attack(first);
        // A 5-damage hit with no durability lost, then 8 damage from the second sword.
        assertEquals(15, first.m_21223_());
        assertEquals(0, huanShou.m_41773_());
        hold(Main.wu_tong.get());
        PathfinderMob second = npc(1, 0);
        attack(second);
        assertEquals(12, second.m_21223_());
    }

    @Test
    void lingSheCloudsTheMobsAheadWithPoisonAndVanishesAfterTwentySeconds() {
        hold(Main.ling_she.get());
        PathfinderMob ahead = npc(0, 3);
        use();
        assertEquals(15, ahead.m_21223_());
        assertEquals(1, ahead.m_21124_(MobEffects.f_19614_).m_19564_());
        // 401 ticks are just past the twenty seconds.
        game.tick(401);
        assertEquals(0, count(Main.ling_she.get()));
    }
}
