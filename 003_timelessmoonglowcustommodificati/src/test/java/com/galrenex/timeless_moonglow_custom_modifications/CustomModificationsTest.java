package com.galrenex.timeless_moonglow_custom_modifications;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.aqutheseal.celestisynth.api.animation.player.AnimationManager;
import com.aqutheseal.celestisynth.common.item.weapons.BreezebreakerItem;
import com.aqutheseal.celestisynth.common.item.weapons.KeresItem;
import com.pikachu.mod.illager_more.IllagerMore;
import net.mcreator.hsbosses.HsBosses;
import net.mcreator.theinkarena.item.InkstainedGrimoireItem;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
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

        List<String> calls = new ArrayList<>();
        BreezebreakerItem spyBreezebreaker = new BreezebreakerItem(new Item.Properties()) {
            @Override
            public void sendExpandingParticles(Level level, ParticleType<?> particle, double x, double y, double z, int yLevel, float maxRadius) {
                calls.add("particles");
            }
        };
        spyBreezebreaker.m_6883_(new ItemStack(spyBreezebreaker), game.level(), player, 0, true);
        KeresItem spyKeres = new KeresItem(new Item.Properties()) {
            @Override
            public void pulseImageOnUI(Entity entity, String imageName, int fadeTime) {
                calls.add("pulse");
            }
        };
        spyKeres.sacrificeEffect(player);
        assertEquals(List.of(), calls);
    }
}
