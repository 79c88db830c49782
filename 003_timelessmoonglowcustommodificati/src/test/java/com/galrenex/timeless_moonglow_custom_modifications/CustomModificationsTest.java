/*
 * Checks the modpack tweaks in a running single-player world: the init log line, that two bosses
 * drop no items on death, that a left click with the grimoire swings the main arm on both client
 * and server, and that two celestisynth weapons add no extra jump, animation or log lines. start()
 * gives each test a fresh world in its own temporary directory, and stop() shuts it down. Input
 * goes through the client's mouse and key methods, and hold fills the selected slot by registry id
 * and ticks once.
 */
package com.galrenex.timeless_moonglow_custom_modifications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.aqutheseal.celestisynth.api.animation.player.AnimationManager;
import com.pikachu.mod.illager_more.IllagerMore;
import net.mcreator.hsbosses.HsBosses;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launch;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class CustomModificationsTest {
    @TempDir
    Path gameDir;
    private Launch.Game game;

    @BeforeEach
    void start() {
        game = Launch.start(gameDir, "world", "Dev");
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    @Test
    void modLoadsAndLogsItsInitialisation() {
        assertTrue(game.output().stream().anyMatch(line -> line.contains("Timeless Moonglow Custom Modifications has been initialized.")));
    }

    @Test
    void sandGuardianAndShogunDieWithoutTheirCustomLoot() {
        // Both bosses go through the same steps in the one world, one after the other.
        for (EntityType<? extends Monster> type : List.of(HsBosses.SANDGUARDIAN.get(), IllagerMore.SHOGUN.get())) {
            ServerLevel level = game.level();
            Monster boss = type.m_20615_(level);
            boss.m_6034_(20, -60, 20);
            level.m_7967_(boss);
            boss.m_6074_();
            assertTrue(boss.m_21224_());
            // The 20 ticks let the death finish, so the entity counts as removed.
            game.tick(20);
            assertTrue(boss.m_213877_());
            // Any item entity in the level fails this check, so each boss must drop nothing at
            // all.
            assertTrue(level.allEntities().stream().noneMatch(e -> e instanceof ItemEntity));
        }
    }

    private void hold(String id) {
        game.player().m_150109_().m_6836_(game.player().m_150109_().f_35977_, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id))));
        game.tick();
    }

    @Test
    void aLeftClickWithTheGrimoireSwingsTheArmOnBothSides() {
        hold("theinkarena:inkstained_grimoire");
        // Press, then release, using the GLFW action values 1 and 0.
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0);
        game.tick(2);
        // The client's local player and the server player must both report the main arm.
        assertEquals(InteractionHand.MAIN_HAND, game.client().f_91074_.swingingArm());
        assertEquals(InteractionHand.MAIN_HAND, game.player().swingingArm());
    }

    @Test
    void celestisynthJumpParticlesAndPulseNoLongerRun() {
        ServerPlayer player = game.player();
        hold("celestisynth:breezebreaker");
        double ground = player.m_20186_();
        // Space is held for 2 ticks before it is released.
        game.client().keyPress(GLFW.GLFW_KEY_SPACE, 1);
        game.tick(2);
        game.client().keyPress(GLFW.GLFW_KEY_SPACE, 0);
        // The height must be exactly 0.42 above the start.
        assertEquals(ground + 0.42, player.m_20186_(), 1.0E-6, "no higher than a plain jump");
        // No celestisynth player animation may be running after the jump.
        assertNull(AnimationManager.playing);

        // The wait lets the jump settle before the item is switched.
        game.tick(5);
        hold("celestisynth:keres");
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        game.tick(2);
        // Neither weapon's bracketed tag may appear anywhere in the output.
        assertTrue(game.output().stream().noneMatch(line -> line.contains("[Breezebreaker]") || line.contains("[Keres]")));
    }
}
