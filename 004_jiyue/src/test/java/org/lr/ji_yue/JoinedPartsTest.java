package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lr.ji_yue.inlay.inlay.base.InlayScreen;
import org.lr.ji_yue.spe.task.ClientTaskDisplayManager;
import org.lr.ji_yue.upgrade.item.UpgradeItem;

/** The parts of 004 that its start now joins: attached, called, read and shipped. */
class JoinedPartsTest {
    @TempDir
    static Path gameDir;
    private static int worlds;
    private Launch.Game game;
    private ServerPlayer player;

    /** A new world; the player has chosen that character (null for none), as ji_yue_boss saves the choice. */
    private void start(String character) throws Exception {
        String world = "world" + worlds++;
        if (character != null) {
            CompoundTag selected = new CompoundTag();
            selected.m_128359_(Launch.offlineUuid("Dev").toString(), character);
            CompoundTag data = new CompoundTag();
            data.m_128365_("Selected", selected);
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data);
            File folder = gameDir.resolve("saves").resolve(world).resolve("data").toFile();
            folder.mkdirs();
            NbtIo.m_128944_(file, new File(folder, "ji_yue_boss_characters.dat"));
        }
        game = Launch.start(gameDir, world, "Dev");
        player = game.player();
        game.tick();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private boolean said(String text) {
        return game.output().stream().anyMatch(line -> line.contains(text));
    }

    private void hold(ItemStack stack) {
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, stack);
        game.tick();
    }

    @Test
    void taskCommandsDriveTheHudTextAndHistory() throws Exception {
        start(null);
        game.input("/task display Dev 找到钥匙");
        game.tick();
        assertEquals("找到钥匙", ClientTaskDisplayManager.INSTANCE.getLocalPlayerText());
        game.input("/task list Dev");
        assertTrue(said("找到钥匙"));
        game.input("/task clear Dev");
        game.tick();
        assertEquals("", ClientTaskDisplayManager.INSTANCE.getLocalPlayerText());
    }

    @Test
    void characterFourGetsFiveMoreMaxHealth() throws Exception {
        start("xuan_ming");
        assertEquals(player.m_21051_(Attributes.f_22276_).m_22115_() + 5, player.m_21233_());
    }

    @Test
    void characterEightsGlowKeyOutlinesMobsInGoldButNotPlayers() throws Exception {
        start("jiang_xian");
        Mob mob = Main.HAN_LIAN.get().m_20615_(game.level());
        mob.m_6034_(player.m_20185_() + 4, player.m_20186_(), player.m_20189_());
        game.level().m_7967_(mob);
        game.tick();
        assertTrue(game.client().outlines().isEmpty());
        game.client().keyPress(341, 1);
        game.tick();
        Map<Entity, Integer> outlines = game.client().outlines();
        assertEquals(1, outlines.size());
        Entity outlined = outlines.keySet().iterator().next();
        assertEquals(mob.m_19879_(), outlined.m_19879_());
        assertEquals(0xFFD700, outlines.get(outlined));
        game.client().keyPress(341, 0);
        game.tick();
        assertTrue(game.client().outlines().isEmpty());
    }

    @Test
    void yuHuPigMakesFoodUneatableForAMinute() throws Exception {
        start(null);
        ItemStack yuHu = new ItemStack(Main.yu_hu.get());
        yuHu.m_41784_().m_128405_("ji_yue:yu_hu", 12);
        hold(yuHu);
        player.useItem(InteractionHand.MAIN_HAND);
        player.m_36324_().m_38705_(10);
        hold(new ItemStack(Main.fish.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_());
        game.tick(1200);
        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(player.m_6117_());
    }

    @Test
    void aBurnAreaSetsThePlayersInsideOnFire() throws Exception {
        start(null);
        game.input("/burnarea add ~5 ~ ~5 ~8 ~2 ~8");
        game.tick(5);
        assertEquals(0, player.m_20094_());
        game.input("/burnarea add ~-1 ~-1 ~-1 ~1 ~2 ~1");
        game.tick();
        assertTrue(player.m_20094_() > 0);
    }

    @Test
    void theInlayKeyOpensTheGemScreenForAWeaponTheShippedConfigLists() throws Exception {
        start(null);
        hold(new ItemStack(UpgradeItem.ring.get()));
        game.client().keyPress(88, 1);
        game.client().keyPress(88, 0);
        game.tick();
        assertFalse(game.client().f_91080_ instanceof InlayScreen);
        hold(new ItemStack(Main.redeem.get()));
        game.client().keyPress(88, 1);
        game.client().keyPress(88, 0);
        game.tick(2);
        assertInstanceOf(InlayScreen.class, game.client().f_91080_);
    }
}
