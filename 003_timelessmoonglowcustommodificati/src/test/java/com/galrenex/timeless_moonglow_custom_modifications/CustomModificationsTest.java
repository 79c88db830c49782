package com.galrenex.timeless_moonglow_custom_modifications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.aqutheseal.celestisynth.api.animation.player.AnimationManager;
import com.pikachu.mod.illager_more.IllagerMore;
import net.mcreator.hsbosses.HsBosses;
import net.mcreator.theinkarena.item.InkstainedGrimoireItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launch;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
        for (EntityType<? extends Monster> type : List.of(HsBosses.SANDGUARDIAN.get(), IllagerMore.SHOGUN.get())) {
            ServerLevel level = game.level();
            Monster boss = type.m_20615_(level);
            boss.m_6034_(20, -60, 20);
            level.m_7967_(boss);
            boss.m_6074_();
            assertTrue(boss.m_21224_());
            game.tick(20);
            assertTrue(boss.m_213877_());
            assertTrue(level.allEntities().stream().noneMatch(e -> e instanceof ItemEntity));
        }
    }

    @Test
    void grimoireSwingAnswersTheForgeDefault() {
        InkstainedGrimoireItem grimoire = new InkstainedGrimoireItem(new Item.Properties());
        assertFalse(grimoire.onEntitySwing(new ItemStack(grimoire), game.player()));
    }

    @Test
    void celestisynthJumpParticlesAndPulseNoLongerRun() {
        ServerPlayer player = game.player();
        Item breezebreaker = ForgeRegistries.ITEMS.getValue(new ResourceLocation("celestisynth", "breezebreaker"));
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(breezebreaker));
        player.m_6135_();
        assertEquals(0.42, player.m_20184_().f_82480_, 1.0E-6);
        assertNull(AnimationManager.playing);

        game.tick(5);
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("celestisynth", "keres"))));
        player.useItem(InteractionHand.MAIN_HAND);
        game.tick();
        assertTrue(game.output().stream().noneMatch(line -> line.contains("[Breezebreaker]") || line.contains("[Keres]")));
    }
}
