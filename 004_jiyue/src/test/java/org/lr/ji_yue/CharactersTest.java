/*
 * Tests characters 1 to 6, each picked through the character helper, by the effect or attribute it
 * grants. Covered are a refused effect, regeneration earned by standing still and lost on moving,
 * no fall damage, five extra max health, effects tied to water at the player's position, higher
 * movement speed, and the removal of the previous character's effects on a switch.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CharactersTest extends JiYueTest {
    @Test
    void oneRefusesPoison() throws Exception {
        character(1);
        // A 200-tick effect is offered; character 1 must refuse it outright, so it is absent at
        // once rather than after it runs out.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200));
        assertFalse(player.m_21023_(MobEffects.f_19614_));
    }

    @Test
    void twoRegeneratesAfterStandingStillUntilMoving() throws Exception {
        character(2);
        // 99 ticks of standing still are not enough and 101 are, so the threshold lies at 100 or
        // 101 ticks.
        game.tick(99);
        assertFalse(player.m_21023_(MobEffects.f_19605_));
        game.tick(2);
        // A duration of -1 means the effect has no end; it stays until the player moves.
        assertEquals(-1, player.m_21124_(MobEffects.f_19605_).m_19557_());
        // Moving the player one block along x, followed by a single tick, is enough to drop the
        // regeneration.
        player.m_6021_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        game.tick();
        assertFalse(player.m_21023_(MobEffects.f_19605_));
    }

    /**
     * Lifts the player 10 blocks, waits 40 ticks to land and returns the health left afterwards.
     */
    private float fall() {
        player.m_6021_(player.m_20185_(), player.m_20186_() + 10, player.m_20189_());
        game.tick(40);
        return player.m_21223_();
    }

    @Test
    void threeTakesNoFallDamage() throws Exception {
        // The first fall must hurt, proving 10 blocks is high enough; health is reset to 20 so the
        // second fall starts full.
        assertTrue(fall() < 20);
        character(3);
        player.m_21153_(20);
        assertEquals(20, fall());
    }

    @Test
    void fourHasFiveMoreMaxHealth() throws Exception {
        character(4);
        // Compared against the attribute's base value plus 5, so the bonus acts on top of the base
        // rather than replacing it.
        assertEquals(player.m_21051_(Attributes.f_22276_).m_22115_() + 5, player.m_21233_());
    }

    @Test
    void fiveBreathesUnderWaterAndSwimsWithDolphinsGraceInIt() throws Exception {
        character(5);
        assertTrue(player.m_21023_(MobEffects.f_19608_));
        assertFalse(player.m_21023_(MobEffects.f_19593_));
        // Replacing the block at the player's position and ticking twice lets the in-water check
        // run; restoring it takes the effect away within another 2 ticks.
        game.level().m_46597_(player.m_20183_(), Blocks.f_49990_.m_49966_());
        game.tick(2);
        assertTrue(player.m_21023_(MobEffects.f_19593_));
        game.level().m_46597_(player.m_20183_(), Blocks.f_50016_.m_49966_());
        game.tick(2);
        assertFalse(player.m_21023_(MobEffects.f_19593_));
    }

    @Test
    void sixRunsFaster() throws Exception {
        character(6);
        // 0.14 is the full speed value after the character's bonus, checked to 1e-9.
        assertEquals(0.14, player.m_21133_(Attributes.f_22279_), 1e-9);
    }

    @Test
    void aSwitchToAnotherCharacterTakesTheLastOnesEffectsAway() throws Exception {
        // Switching from 5 to 2 must drop 5's effect at once; 101 ticks then earn 2's regeneration
        // past its threshold, and switching to 1 must remove that too.
        character(5);
        character(2);
        assertFalse(player.m_21023_(MobEffects.f_19608_));
        game.tick(101);
        character(1);
        assertFalse(player.m_21023_(MobEffects.f_19605_));
    }
}
