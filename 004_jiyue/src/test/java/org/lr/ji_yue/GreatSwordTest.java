/*
 * Exercises ji_yue_boss's great_sword_common. Holding use charges it, slowing the player, and a
 * hit interrupts the charge. A release after sixty ticks hurts and debuffs a target ahead but not
 * one behind. A middle-click skill grants absorption and unbreakable, then cools down, with voice
 * lines switched by a key. Each test starts with the sword held, yaw 0, and an NPC spawned at
 * offset (0, 2), in front of the player.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrenex.ji_yue_boss.init.ModSounds;
import com.eeeab.eeeabsmobs.sever.init.EffectInit;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.registries.ForgeRegistries;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GreatSwordTest extends JiYueTest {
    private PathfinderMob target;

    @BeforeEach
    void holdTheSword() {
        hold(ForgeRegistries.ITEMS.getValue(new ResourceLocation("ji_yue_boss", "great_sword_common")));
        player.m_146922_(0);
        target = spawn(CustomNpcs.CUSTOM_NPC.get(), 0, 2);
    }

    private void hit() {
        // Deals 1 damage to the player from a source built from target, to stand for an incoming
        // hit.
        player.m_6469_(player.m_269291_().m_269333_(target), 1);
    }

    @Test
    void theChargeSlowsThePlayerAndAHitInterruptsIt() {
        double speed = player.m_21133_(Attributes.f_22279_);
        use();
        game.tick();
        assertTrue(player.m_6117_());
        // Charging cuts speed to 0.3 of the value read before; a hit ends the use and restores the
        // exact prior speed.
        assertEquals(speed * 0.3, player.m_21133_(Attributes.f_22279_), 1e-9);
        hit();
        assertFalse(player.m_6117_());
        assertEquals(speed, player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void theReleaseHitsAheadOnlyAfterSixtyTicks() throws Exception {
        PathfinderMob behind = spawn(CustomNpcs.CUSTOM_NPC.get(), 0, -2);
        // 30 ticks of charging are not enough: the target keeps its 20 health.
        holdUse(30);
        assertEquals(20, target.m_21223_());

        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.tick(2);
        // The client's charge bar runs on the wall clock, so three real seconds pass along with
        // 100 game ticks before release.
        Thread.sleep(3000);
        game.tick(98);
        assertTrue(heard(Main.CHARGE_READY) > 0, "the client's charge bar, timed by the clock, sounds its first stage");
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        game.tick(2);
        // The target ahead takes 20 - 13 = 7 damage.
        assertEquals(13, target.m_21223_());
        assertEquals(20, behind.m_21223_(), "nothing behind the player is hit");
        assertTrue(target.m_21023_(MobEffects.f_19597_));
        assertTrue(target.m_21023_(EffectInit.ARMOR_LOWER_EFFECT.get()));
        // After the release the player's speed reads exactly 0.1.
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    /**
     * Counts matching playing sounds, so comparing counts before and after shows how many new
     * sounds started.
     */
    private int heard(net.minecraftforge.registries.RegistryObject<net.minecraft.sounds.SoundEvent> sound) {
        return (int) game.client().m_91106_().playing().stream().filter(s -> s.m_7904_().equals(sound.getId())).count();
    }

    private void toggleVoiceLines() {
        game.client().keyPress('C', 1);
        game.client().keyPress('C', 0);
        game.tick(2);
    }

    private void middleClick() {
        // Button 2 is GLFW's middle button.
        game.client().mouseButton(2, 1);
        game.client().mouseButton(2, 0);
        game.tick();
    }

    /** The skill's cooldown is kept for the JVM by player and game time, so this is the one test that middle-clicks. */
    @Test
    void theMiddleClickGivesAbsorptionAndUnbreakableThenCoolsDown() {
        // Counts are taken first because sounds from earlier tests may still be playing.
        int skill = heard(ModSounds.GREAT_SWORD_SKILL);
        int voice = heard(ModSounds.GREAT_SWORD_SOUNDS.get(0));
        toggleVoiceLines();
        middleClick();
        assertEquals(0, player.m_21124_(MobEffects.f_19617_).m_19564_());
        // Absorption at amplifier 0 gives 4 points.
        assertEquals(4, player.m_6103_(), "absorption I gives two hearts");
        assertTrue(player.m_21023_(Main.unbreakable.get()));
        assertEquals(skill + 1, heard(ModSounds.GREAT_SWORD_SKILL));
        assertEquals(voice + 1, heard(ModSounds.GREAT_SWORD_SOUNDS.get(0)));
        use();
        hit();
        assertTrue(player.m_6117_(), "unbreakable keeps the charge");
        assertEquals(0, player.m_20184_().f_82481_, "and takes no knockback");
        // The 1-point hit came off absorption, 4 down to 3.
        assertEquals(3, player.m_6103_(), "the absorption hearts took the hit");
        player.m_21253_();

        game.tick(20);
        // 20 ticks later the skill is still cooling down: a middle-click grants nothing new, the
        // effect only loses the tick that passed, and no skill sound plays.
        int left = player.m_21124_(MobEffects.f_19617_).m_19557_();
        middleClick();
        assertEquals(left - 1, player.m_21124_(MobEffects.f_19617_).m_19557_());
        assertEquals(skill + 1, heard(ModSounds.GREAT_SWORD_SKILL));

        // After 300 more ticks the cooldown is over; the second toggle turns voice lines off, so
        // only the skill sound count rises.
        game.tick(300);
        toggleVoiceLines();
        middleClick();
        assertTrue(player.m_21023_(MobEffects.f_19617_));
        assertEquals(skill + 2, heard(ModSounds.GREAT_SWORD_SKILL));
        assertEquals(voice + 1, heard(ModSounds.GREAT_SWORD_SOUNDS.get(0)), "voice lines are off again");
    }
}
