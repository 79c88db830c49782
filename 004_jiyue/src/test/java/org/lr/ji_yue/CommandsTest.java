/*
 * Runs 004's developer commands as typed input and checks both their chat replies, matched as
 * exact strings through said, and their effects in the world. Covered are burn areas, HUD task
 * text, moving platforms, convulsion regions, snow zones and the effect-giving region. Regions are
 * given as a cube built by around, so the player stands inside each one as it is made. Several
 * commands use 1-based indices and answer an index of 2 with an error when one region exists.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.spe.cloud.ModEntities;
import org.lr.ji_yue.spe.cloud.PlatformEntity;
import org.lr.ji_yue.spe.task.ClientTaskDisplayManager;

class CommandsTest extends JiYueTest {
    /** The corners of a box around the player, as typed in a command. */
    private String around(int size) {
        BlockPos at = player.m_20183_();
        return (at.m_123341_() - size) + " " + (at.m_123342_() - size) + " " + (at.m_123343_() - size) + " "
                + (at.m_123341_() + size) + " " + (at.m_123342_() + size) + " " + (at.m_123343_() + size);
    }

    @Test
    void burnAreaAddsListsAndRemovesByIndex() {
        BlockPos at = player.m_20183_();
        game.input("/burnarea add " + around(2));
        // The reply carries the new count, 1, because no area exists when the test starts.
        assertTrue(said("[Dev] 燃烧区域已添加，当前区域数量: 1"));
        game.tick();
        assertTrue(player.m_20094_() > 0, "a player inside is set on fire");
        game.input("/burnarea list");
        // list prints 1-based indices and both corners, so the expected text rebuilds the corners
        // that around produced.
        assertTrue(said("[Dev] [1] 维度: minecraft:overworld, 范围: (" + (at.m_123341_() - 2) + "," + (at.m_123342_() - 2) + ","
                + (at.m_123343_() - 2) + ") -> (" + (at.m_123341_() + 2) + "," + (at.m_123342_() + 2) + "," + (at.m_123343_() + 2) + ")"));
        // Index 2 is past the single area and is refused with the total; index 1 removes it.
        game.input("/burnarea remove 2");
        assertTrue(said("[Dev] 无效的区域索引，当前区域总数: 1"));
        game.input("/burnarea remove 1");
        assertTrue(said("[Dev] 已移除区域 #1"));
        // Once the area is gone, the fire it set must be out after 40 ticks.
        game.tick(40);
        assertEquals(0, player.m_20094_());
        game.input("/burnarea list");
        assertTrue(said("[Dev] 当前没有定义任何燃烧区域"));
    }

    @Test
    void taskDisplaysListsAndClearsTheHudText() {
        // The HUD text is set for the player Dev; one tick carries it to ClientTaskDisplayManager
        // on the client.
        game.input("/task display Dev 找到钥匙");
        game.tick();
        assertEquals("找到钥匙", ClientTaskDisplayManager.INSTANCE.getLocalPlayerText());
        game.input("/task list Dev");
        assertTrue(said("找到钥匙"));
        game.input("/task clear Dev");
        game.tick();
        // Clearing leaves an empty string rather than null.
        assertEquals("", ClientTaskDisplayManager.INSTANCE.getLocalPlayerText());
    }

    @Test
    void aPlatformCarriesThePlayerUntilDisabledAndIsRemovedById() {
        BlockPos at = player.m_20183_();
        // The path runs from the player's block to 10 blocks along +x at the same height.
        game.input("/platform create " + at.m_123341_() + " " + at.m_123342_() + " " + at.m_123343_() + " "
                + (at.m_123341_() + 10) + " " + at.m_123342_() + " " + at.m_123343_());
        assertTrue(said("[Dev] 创建平台成功，编号: 1"));
        double x = player.m_20185_();
        // 20 ticks move the player about 2 blocks along x, roughly 0.1 block per tick; the
        // tolerance of 0.15 covers start-up and rounding.
        game.tick(20);
        assertEquals(x + 2, player.m_20185_(), 0.15);

        game.input("/platform disable 1");
        x = player.m_20185_();
        game.tick(20);
        // Once disabled, the player must not move beyond 1e-6 over 20 ticks.
        assertEquals(x, player.m_20185_(), 1e-6);
        game.input("/platform list");
        assertTrue(said("[Dev] 平台列表: [1] 禁用"));
        game.input("/platform remove 1");
        assertTrue(said("[Dev] 已移除平台 1"));
        // Removal deletes the entity itself, so enabling id 1 afterwards reports it as not found.
        assertTrue(all(PlatformEntity.class).isEmpty());
        game.input("/platform enable 1");
        assertTrue(said("[Dev] 在当前世界未找到平台 1"));
    }

    @Test
    void aPlatformSpawnedByItsTypeWithoutAPathStaysPut() {
        // A platform spawned straight from its type has no path, so two ticks leave its x exactly
        // unchanged.
        PlatformEntity platform = spawn(ModEntities.PLATFORM.get(), 0, 5);
        double x = platform.m_20185_();
        game.tick(2);
        assertEquals(x, platform.m_20185_());
    }

    @Test
    void aConvulsionRegionConvulsesThePlayersInIt() {
        game.input("/convulsion_region add " + around(2));
        assertTrue(said("[Dev] 区域已添加"));
        game.input("/convulsion_region list");
        assertTrue(said("[Dev] 1. "));
        MobEffect convulsion = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("legendarycreatures", "convulsion"));
        // The effect is looked up in the legendarycreatures registry; the loop waits up to 6000
        // ticks for it and stops as soon as it appears.
        for (int i = 0; i < 6000 && !player.m_21023_(convulsion); i++) {
            game.tick();
        }
        assertTrue(player.m_21023_(convulsion));
        game.input("/convulsion_region remove 2");
        assertTrue(said("[Dev] 无效的索引"));
        game.input("/convulsion_region remove 1");
        assertTrue(said("[Dev] 区域已移除"));
    }

    @Test
    void aSnowZoneFreezesThePlayersInItExceptZhuXiaHolders() {
        game.input("/snowzone add " + around(2));
        assertTrue(said("[Dev] 已创建永久雪域区域：从 "));
        game.tick(20);
        // The value read after 20 ticks in the zone must be positive; holding zhu_xia must lower
        // it within 5 ticks.
        int frozen = player.m_146888_();
        assertTrue(frozen > 0);
        hold(Main.zhu_xia.get());
        game.tick(5);
        assertTrue(player.m_146888_() < frozen);
        game.input("/snowzone remove 2");
        assertTrue(said("[Dev] 索引超出范围，使用 /snowzone list 查看有效索引。"));
        // The removal reply is not checked; the list afterwards must report no zone in the current
        // dimension.
        game.input("/snowzone remove 1");
        game.input("/snowzone list");
        assertTrue(said("[Dev] 当前维度没有雪域区域。"));
    }

    @Test
    void theRegionGivesJumpSlowFallingAndNightVisionUntilRemoved() {
        // /setregion takes just the two corners; one tick later its effects are present.
        game.input("/setregion " + around(2));
        assertTrue(said("[Dev] 区域已设置为: "));
        game.tick();
        // The jump effect's amplifier must be 9.
        assertEquals(9, player.m_21124_(MobEffects.f_19603_).m_19564_());
        assertTrue(player.m_21023_(MobEffects.f_19591_));
        assertTrue(player.m_21023_(MobEffects.f_19611_));
        game.input("/removeregion");
        assertTrue(said("[Dev] 区域已移除"));
        game.tick();
        // One tick after removal the jump effect is gone; the other two effects are not checked
        // here.
        assertFalse(player.m_21023_(MobEffects.f_19603_));
    }
}
