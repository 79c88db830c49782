/*
 * Each test starts a fresh world with a player named Dev, edits the mod's TOML config, and then
 * drives the game. It uses console input, server ticks and client key and mouse events, and checks
 * the boss's state, the player's health, spawned entities, sounds, overlays and printed output.
 * State shared across tests lives in static fields: the game directory, a world counter and the
 * config text as first generated, which is written back after every test. Skill tests replace the
 * skill manager's Random with a seeded one so the draw is fixed, then wait a bounded number of
 * ticks for a given SkillState.
 */
package top.jaldelor.yue_heng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.github.NGoedix.watchvideo.client.ClientHandler;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.Launch;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;
import top.jaldelor.yue_heng.entity.BaiHuWindEntity;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.entity.ZhuQueEntity;
import top.jaldelor.yue_heng.entity.skill.SacredBeast;
import top.jaldelor.yue_heng.entity.skill.SkillManager;
import top.jaldelor.yue_heng.entity.skill.SkillState;
import top.jaldelor.yue_heng.network.ModNetwork;
import top.jaldelor.yue_heng.network.packet.QingLongJumpPromptPacket;
import top.jaldelor.yue_heng.network.packet.QingLongKeyPressPacket;
import top.jaldelor.yue_heng.network.packet.XuanWuEffectPacket;
import top.jaldelor.yue_heng.registry.ModEntities;
import top.jaldelor.yue_heng.registry.ModItems;
import top.jaldelor.yue_heng.registry.ModSounds;

class YueHengTest {
    /**
     * Static, so every test's world and the config file share one directory, and the one defaults
     * snapshot applies to all of them.
     */
    @TempDir
    static Path gameDir;
    /**
     * Post-incremented on each start, so the worlds are world0, world1 and so on; the restart test
     * reopens worlds - 1 to get its own world back.
     */
    private static int worlds;
    /**
     * Captured on the first start, before any test has edited the file, so it holds the mod's
     * generated defaults.
     */
    private static String defaults;
    private Launch.Game game;
    private ServerPlayer player;

    @BeforeEach
    void start() throws Exception {
        game = Launch.start(gameDir, "world" + worlds++, "Dev");
        player = game.player();
        if (defaults == null) {
            defaults = Files.readString(configFile());
        }
    }

    @AfterEach
    void stop() throws Exception {
        game.stop();
        // Written after the game stops, so the next test's start reads the defaults again and no
        // config change leaks between tests.
        Files.writeString(configFile(), defaults);
    }

    private static Path configFile() {
        return gameDir.resolve("config/yue_heng-boss.toml");
    }

    /** Edits the config file as a server owner would; the change is read back on the next tick. */
    private void config(String path, Object value) {
        // Loading first keeps every other key in the file, so only the one path changes when it is
        // saved.
        try (CommentedFileConfig file = CommentedFileConfig.of(configFile())) {
            file.load();
            file.set(path, value);
            file.save();
        }
        game.tick();
    }

    private YueHengEntity spawnBoss() {
        game.input("/yue_heng spawn_boss");
        // Takes the first boss in the box. Tests that spawn another boss remove the earlier one
        // first, so the list does not hold a stale boss.
        return bosses().get(0);
    }

    private List<YueHengEntity> bosses() {
        // The box spans 1000 by 400 by 1000 around the origin, and the predicate accepts every
        // entity of the class.
        return game.level().m_6443_(YueHengEntity.class, new AABB(-500, -100, -500, 500, 300, 500), e -> true);
    }

    private <T extends Entity> List<T> all(Class<T> type) {
        return game.level().m_6443_(type, new AABB(-500, -100, -500, 500, 300, 500), e -> true);
    }

    private boolean said(String text) {
        // Searches all output since the game started, so a line printed by an earlier step of the
        // same test also matches.
        return game.output().stream().anyMatch(line -> line.contains(text));
    }

    @Test
    void registersEntitiesEggSoundsPacketsAndConfig() throws Exception {
        // Nine entity types, each registered under the yue_heng namespace.
        assertEquals(9, ModEntities.ENTITY_TYPES.getEntries().size());
        ModEntities.ENTITY_TYPES.getEntries().forEach(type -> assertEquals("yue_heng", ForgeRegistries.ENTITY_TYPES.getKey(type.get()).m_135827_()));
        assertEquals("yue_heng_spawn_egg", ForgeRegistries.ITEMS.getKey(ModItems.YUE_HENG_SPAWN_EGG.get()).m_135815_());
        // Only sound entries that resolve to a registered key are counted; 25 must.
        assertEquals(25, ModSounds.SOUND_EVENTS.getEntries().stream().map(RegistryObject::get).filter(s -> ForgeRegistries.SOUND_EVENTS.getKey(s) != null).count());
        assertTrue(ModNetwork.CHANNEL.isRegistered(QingLongJumpPromptPacket.class));
        assertTrue(ModNetwork.CHANNEL.isRegistered(XuanWuEffectPacket.class));
        assertTrue(ModNetwork.CHANNEL.isRegistered(QingLongKeyPressPacket.class));
        // These checks read the generated file's text, so they confirm the default values that
        // config() later overrides.
        assertTrue(defaults.contains("baseHealth = 999.0"));
        assertTrue(defaults.contains("command = \"/playvideo @a config/end.mp4\""));

        YueHengEntity boss = spawnBoss();
        assertEquals(15.0, boss.m_21133_(Attributes.f_22281_));
        assertEquals(1.0, boss.m_21133_(Attributes.f_22278_));
    }

    @Test
    void commandsSpawnAndRemoveTheBossAndTheEffects() {
        YueHengEntity boss = spawnBoss();
        // The boss appears offset by exactly 3 on both compared coordinates of the player.
        assertEquals(player.m_20185_() + 3, boss.m_20185_(), 1e-6);
        assertEquals(player.m_20189_() + 3, boss.m_20189_(), 1e-6);
        assertTrue(said("[Dev] 已在你附近生成月珩BOSS"));
        game.input("/yue_heng remove_boss");
        assertTrue(bosses().isEmpty());
        assertTrue(said("已移除 1 个月珩BOSS"));

        game.input("/yue_heng zhuque");
        assertEquals(player.m_20182_(), all(ZhuQueEntity.class).get(0).m_20182_());
        game.input("/yue_heng zhuque_remove");
        assertTrue(all(ZhuQueEntity.class).isEmpty());
        assertTrue(said("已移除 1 个朱雀特效"));

        game.input("/yue_heng baihu");
        BaiHuWindEntity wind = all(BaiHuWindEntity.class).get(0);
        // The hypotenuse of the two coordinate differences is the horizontal distance, 6, which
        // matches the six blocks in the chat message.
        assertEquals(6, Math.hypot(wind.m_20185_() - player.m_20185_(), wind.m_20189_() - player.m_20189_()), 1e-6);
        assertTrue(said("已在你前方6格生成白虎罡风（追踪你5秒）"));
        game.input("/yue_heng baihu_remove");
        assertTrue(all(BaiHuWindEntity.class).isEmpty());
        assertTrue(said("已移除 1 个白虎罡风"));

        // Runs through the server's dispatcher with the player's source so the integer result can
        // be read: 0 when no boss is near, then 1 once one is spawned.
        assertEquals(0, game.server().m_129892_().m_230957_(player.m_20203_(), "yue_heng force_baihu"));
        assertTrue(said("附近没有找到月珩BOSS，请先使用 /yue_heng spawn_boss"));
        spawnBoss();
        assertEquals(1, game.server().m_129892_().m_230957_(player.m_20203_(), "yue_heng force_baihu"));
        assertEquals(1, all(BaiHuWindEntity.class).size());
    }

    @Test
    void combatStartsWithAPlayerInRangeAndResetsWhenAllLeave() {
        config("boss.basic.baseHealth", 100.0);
        config("boss.basic.healthPerPlayer", 50.0);
        config("boss.basic.detectionRange", 16.0);
        // Each config call ticks once, so all three values are in force before the spawn.
        YueHengEntity boss = spawnBoss();
        game.tick();
        // 150 is baseHealth 100 plus healthPerPlayer 50 for the one player in range.
        assertEquals(150, boss.m_21233_());
        assertTrue(boss.isInCombat());

        boss.m_21153_(140);
        boss.setSelectedBeast(SacredBeast.BAI_HU);
        // Moves the player 40 away, beyond the detection range of 16. One tick later combat ends,
        // health returns to the 150 maximum and the selected beast is cleared.
        player.m_6021_(player.m_20185_() + 40, player.m_20186_(), player.m_20189_());
        game.tick();
        assertFalse(boss.isInCombat());
        assertEquals(150, boss.m_21223_());
        assertNull(boss.getSelectedBeast());
    }

    @Test
    void damageIsCappedRefusedInSkillThreeAndDodged() {
        // Dodging off keeps the first hit from being dodged. With the cap at 10, a hit of 100
        // takes only 10.
        config("boss.basic.dodgeEnabled", false);
        config("boss.basic.maxDamagePerHit", 10.0);
        YueHengEntity boss = spawnBoss();
        game.tick();
        float health = boss.m_21223_();
        DamageSource hit = boss.m_269291_().m_269075_(player);
        assertTrue(boss.m_6469_(hit, 100));
        assertEquals(health - 10, boss.m_21223_());

        config("boss.skillChance.skill3MeleeChance", 1.0);
        config("boss.skillChance.skill3RangedChance", 1.0);
        // With both skill-3 chances at 1, the boss is in SKILL3 after these 45 ticks. A hit then
        // returns false and health stays at the capped value.
        game.tick(45);
        assertEquals(SkillState.SKILL3, boss.getCurrentSkillState());
        boss.f_19802_ = 0;
        assertFalse(boss.m_6469_(hit, 5));
        assertEquals(health - 10, boss.m_21223_());
    }

    @Test
    void aDodgeMovesTheBossBehindTheAttackerAndCancelsTheHit() {
        // A chance of 1 makes every hit a dodge.
        config("boss.basic.dodgeChance", 1.0);
        YueHengEntity boss = spawnBoss();
        game.tick();
        float health = boss.m_21223_();
        // With the attacker turned to 0, behind means 3 less on the second compared coordinate and
        // equal on the first. The hit returns false and health is unchanged.
        player.m_146922_(0);
        assertFalse(boss.m_6469_(boss.m_269291_().m_269075_(player), 5));
        assertEquals(health, boss.m_21223_());
        assertEquals(player.m_20189_() - 3, boss.m_20189_(), 1e-6);
        assertEquals(player.m_20185_(), boss.m_20185_(), 1e-6);
    }

    @Test
    void deathRunsTheConfiguredCommandAtTheBossPosition() {
        List<Vec3> ranAt = new ArrayList<>();
        // A probe command that records the position of its source each time it runs, so the death
        // command's position can be checked.
        game.server().m_129892_().m_82094_().register(Commands.m_82127_("probe").executes(context -> {
            ranAt.add(context.getSource().m_81371_());
            return 1;
        }));
        YueHengEntity boss = spawnBoss();
        boss.m_6667_(boss.m_269291_().m_269075_(player));
        // The default death command is the playvideo one, so the probe has not run. The loop waits
        // up to 20 ticks for the video screen to open on the client.
        assertTrue(ranAt.isEmpty());
        for (int i = 0; i < 20 && !(game.client().f_91080_ instanceof ClientHandler.VideoScreen); i++) {
            game.tick();
        }
        assertEquals("config/end.mp4", ((ClientHandler.VideoScreen) game.client().f_91080_).url, "the default /playvideo plays the video on the client");

        config("boss.death.command", "/probe");
        boss = spawnBoss();
        boss.m_6667_(boss.m_269291_().m_269075_(player));
        // No tick is needed: the configured command has already run at death, once, at the dead
        // boss's position.
        assertEquals(List.of(boss.m_20182_()), ranAt);

        config("boss.death.command", "");
        spawnBoss().m_6667_(boss.m_269291_().m_269075_(player));
        // An empty command runs nothing, so the probe list still holds only the earlier entry.
        assertEquals(1, ranAt.size());
    }

    /** The manager draws its skills from java.util.Random; a seeded one makes the draw known. */
    private static void seed(YueHengEntity boss, long seed) throws Exception {
        // Swaps the manager's private field by reflection. Call it before the state is reached,
        // since the draw happens when a skill is chosen.
        Field random = SkillManager.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(boss.getSkillManager(), new Random(seed));
    }

    private void until(YueHengEntity boss, SkillState state) {
        // Gives up after 400 ticks, and the assertion then fails with the state actually reached.
        for (int i = 0; i < 400 && boss.getCurrentSkillState() != state; i++) {
            game.tick();
        }
        assertEquals(state, boss.getCurrentSkillState());
    }

    /** Spawns the boss and puts the player that far away from it along x. */
    private YueHengEntity bossAt(double distance) {
        YueHengEntity boss = spawnBoss();
        player.m_6021_(boss.m_20185_() + distance, boss.m_20186_(), boss.m_20189_());
        return boss;
    }

    private boolean heard(RegistryObject<net.minecraft.sounds.SoundEvent> sound) {
        // Compares the ids of the sounds the client is playing right now, not sounds that have
        // already finished.
        return game.client().m_91106_().playing().stream().anyMatch(s -> s.m_7904_().equals(sound.getId()));
    }

    @Test
    void aPlayerInTheFrontConeGetsSkillOneOrTwoWhichHitThenCoolDown() throws Exception {
        // Skill 3 cannot be drawn at melee range, so only skill 1 or 2 remains. In this test seed
        // 2 yields SKILL1 and seed 1 yields SKILL2.
        config("boss.skillChance.skill3MeleeChance", 0.0);
        config("boss.skill1.damagePerHit", 2.0);
        YueHengEntity boss = bossAt(2);
        seed(boss, 2);
        until(boss, SkillState.SKILL1);
        game.tick();
        assertTrue(heard(ModSounds.SKILL1_1) || heard(ModSounds.SKILL1_2) || heard(ModSounds.SKILL1_3));
        assertTrue(said("[Dev] 月珩："));
        game.tick(12);
        // 20 - 18 = 2, one hit of the configured 2 damage within those 12 ticks.
        assertEquals(18, player.m_21223_());
        until(boss, SkillState.COOLDOWN);

        // Puts the player back at distance 2, since the first skill may have moved it, before the
        // second draw.
        player.m_6021_(boss.m_20185_() + 2, boss.m_20186_(), boss.m_20189_());
        seed(boss, 1);
        until(boss, SkillState.SKILL2);
        // Set after SKILL2 begins, yet the hit 31 ticks later deals 3, so the damage value is read
        // when the hit lands.
        config("boss.skill2.damage", 3.0);
        float health = player.m_21223_();
        game.tick(31);
        assertTrue(player.m_21023_(MobEffects.f_19615_));
        assertEquals(health - 3, player.m_21223_());
        until(boss, SkillState.COOLDOWN);
    }

    @Test
    void aPlayerOutOfMeleeRangeGetsSkillFourOrFive() throws Exception {
        // At distance 10 the player is out of melee range. With skill 3 off there, seed 2 yields
        // SKILL4 and seed 1 yields SKILL5.
        config("boss.skillChance.skill3RangedChance", 0.0);
        YueHengEntity boss = bossAt(10);
        Vec3 before = boss.m_20182_();
        seed(boss, 2);
        until(boss, SkillState.SKILL4);
        // Fixes the player's facing so the boss's landing point is known: one less than the player
        // on the second compared coordinate. One QingNiao is spawned as well.
        player.m_146922_(0);
        game.tick(21);
        assertEquals(1, all(top.jaldelor.yue_heng.entity.QingNiaoEntity.class).size());
        assertEquals(player.m_20189_() - 1, boss.m_20189_(), 1e-6);
        assertNotEquals(before, boss.m_20182_());

        // Removes the first boss, so the next bossAt does not pick it up from the list.
        game.input("/yue_heng remove_boss");
        config("boss.skill5.pathDamage", 1.0);
        config("boss.skill5.frontDamage", 2.0);
        boss = bossAt(10);
        seed(boss, 1);
        until(boss, SkillState.SKILL5);
        // Captured before the dash: the player's position plus 1 on the third component. After 31
        // ticks the boss's first coordinate matches it within 1e-4.
        Vec3 inFront = player.m_20182_().m_82520_(0, 0, 1);
        game.tick(31);
        assertEquals(inFront.f_82479_, boss.m_20185_(), 1e-4);
        assertEquals(1, all(top.jaldelor.yue_heng.entity.ChongCiEntity.class).size());
        assertTrue(player.m_21223_() < 20);
        until(boss, SkillState.COOLDOWN);
    }

    /** Starts skill 3 with the beast that the seed draws and waits for the beast's own part to begin. */
    private YueHengEntity beast(long seed) throws Exception {
        // Both skill-3 chances at 1 make distance 5 draw skill 3 whichever range applies. The seed
        // then picks the beast: 3 for QingLong, 1 for ZhuQue, 6 for BaiHu and 2 for XuanWu.
        config("boss.skillChance.skill3MeleeChance", 1.0);
        config("boss.skillChance.skill3RangedChance", 1.0);
        YueHengEntity boss = bossAt(5);
        seed(boss, seed);
        until(boss, SkillState.SKILL3);
        // Waits up to 200 ticks for a beast to be selected, then 21 more ticks for that beast's
        // own part to start.
        for (int i = 0; i < 200 && boss.getSelectedBeast() == null; i++) {
            game.tick();
        }
        game.tick(21);
        return boss;
    }

    @Test
    void qingLongPromptsAKeyAndPunishesAMissedOne() throws Exception {
        config("boss.qinglong.damage", 4.0);
        beast(3);
        assertTrue(said("「青龙」请所有玩家按提示按下指定按键一次。"));
        // Waits up to 100 ticks for the client overlay to show the prompt; the expected key comes
        // from the overlay itself.
        for (int i = 0; i < 100 && !top.jaldelor.yue_heng.client.gui.QingLongJumpOverlay.isPromptVisible(); i++) {
            game.tick();
        }
        String key = top.jaldelor.yue_heng.client.gui.QingLongJumpOverlay.getExpectedKey();
        assertTrue(said("按下 " + key + "！"));
        // The hotbar overlay writes both prompt lines and blits nothing.
        assertEquals(List.of("按下 " + key + "！", "立即按下 " + key + " 一次！"), overlay(net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.HOTBAR));
        // Holds the key for 2 ticks and then releases it. Ten ticks later the prompt is gone and
        // health is still 20.
        game.client().keyPress(key.charAt(0), 1);
        game.tick(2);
        game.client().keyPress(key.charAt(0), 0);
        game.tick(10);
        assertFalse(top.jaldelor.yue_heng.client.gui.QingLongJumpOverlay.isPromptVisible());
        assertEquals(20, player.m_21223_());

        // No key is pressed in these 115 ticks, and health drops by the configured 4, from 20 to
        // 16, with the missed-key message.
        game.tick(115);
        assertEquals(16, player.m_21223_());
        assertTrue(said("你没有按键！"));
    }

    @Test
    void zhuQueSetsThePlayersOnFire() throws Exception {
        config("boss.zhuque.damage", 1.0);
        YueHengEntity boss = beast(1);
        assertEquals(1, all(ZhuQueEntity.class).size());
        game.tick(64);
        assertTrue(player.m_20094_() > 0);
        // 20 - 19 = 1, the configured ZhuQue damage, dealt within 64 ticks along with the burning.
        assertEquals(19, player.m_21223_());
        until(boss, SkillState.COOLDOWN);
    }

    @Test
    void baiHuWindsChaseThePlayerAndAnEmptyHandedLeftClickKnocksThemBack() throws Exception {
        config("boss.baihuWind.damage", 1.0);
        config("boss.baihuWind.speed", 0.1);
        // The ground strikes land at unseeded random spots; harmless here, they can't end the fight early.
        config("boss.zadi.damage", 0.0);
        beast(6);
        game.tick(61);
        // The first wind appears within the 61 ticks. One more tick must bring it closer to the
        // player.
        BaiHuWindEntity wind = all(BaiHuWindEntity.class).get(0);
        double start = wind.m_20270_(player);
        game.tick();
        double closer = wind.m_20270_(player);
        assertTrue(closer < start);
        // Has no tick limit; it relies on the wind closing in, which the speed of 0.1 allows.
        while (wind.m_20270_(player) > 2.5) {
            game.tick();
        }
        // The vector runs from the player's eye to the centre of the wind's box. Yaw atan2(-x, z)
        // and pitch -atan2(y, horizontal) aim at it; a wind straight ahead along +z gives yaw 0
        // and pitch 0.
        Vec3 to = wind.m_20191_().m_82399_().m_82546_(player.m_20299_(1.0F));
        player.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
        player.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_))));
        game.tick();
        double near = wind.m_20270_(player);
        // Press and release with an empty hand. Two ticks later the wind must be farther away than
        // it was.
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0);
        game.tick(2);
        assertTrue(wind.m_20270_(player) > near);
        game.tick(40);
        assertTrue(player.m_21023_(MobEffects.f_19613_));
    }

    @Test
    void xuanWuInvertsTheClientsControlsAndShakesItsCamera() throws Exception {
        // The shake (100 ticks) is set longer than the inversion (20 ticks), so the test checks
        // that both still end.
        config("boss.xuanwu.invertDuration", 20);
        config("boss.xuanwu.shakeDuration", 100);
        YueHengEntity boss = beast(2);
        game.client().keyPress('W', 1);
        game.tick();
        // Holding W reads -1 in that client field while the inversion lasts, and the camera roll
        // is not zero.
        assertEquals(-1, game.client().f_91074_.f_108618_.f_108567_);
        assertNotEquals(0, game.client().cameraAngles().getRoll());
        game.client().keyPress('W', 0);
        until(boss, SkillState.COOLDOWN);
        assertTrue(boss.m_21023_(MobEffects.f_19606_));
        // After 100 more ticks the same key reads 1 and the roll is back to 0.
        game.tick(100);
        game.client().keyPress('W', 1);
        game.tick();
        assertEquals(1, game.client().f_91074_.f_108618_.f_108567_);
        assertEquals(0, game.client().cameraAngles().getRoll(), "a shake longer than the inversion still ends");
        game.client().keyPress('W', 0);
    }

    /** Keeps what the overlays blit and write, in place of drawing it. */
    private static final class Recording extends net.minecraft.client.gui.GuiGraphics {
        /**
         * Each blit is recorded as texture path plus width, and each string as its text, so tests
         * compare plain strings.
         */
        final List<String> drawn = new ArrayList<>();

        @Override
        public void m_280411_(net.minecraft.resources.ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                              int uWidth, int vHeight, int textureWidth, int textureHeight) {
            drawn.add(texture.m_135815_() + " " + width);
        }

        @Override
        public int m_280056_(net.minecraft.client.gui.Font font, String text, int x, int y, int color, boolean dropShadow) {
            drawn.add(text);
            // Returns x rather than the text's end; nothing here uses the value.
            return x;
        }
    }

    private List<String> overlay(net.minecraftforge.client.gui.overlay.VanillaGuiOverlay overlay) {
        Recording graphics = new Recording();
        // Posts a Post event for the chosen vanilla overlay, so the mod's handlers draw into
        // Recording and not to the screen.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderGuiOverlayEvent.Post(
                game.client().m_91268_(), graphics, overlay.type()));
        return graphics.drawn;
    }

    @Test
    void overlaysReadTheBossesSyncedDataAndTheMusicFollowsTheFight() throws Exception {
        // Dodging off, so the hit of 10 lands and the bar changes.
        config("boss.basic.dodgeEnabled", false);
        config("boss.skillChance.skill3MeleeChance", 1.0);
        config("boss.skillChance.skill3RangedChance", 1.0);
        YueHengEntity boss = bossAt(5);
        game.tick();
        assertTrue(heard(ModSounds.YUE_HENG_MUSIC));
        boss.m_6469_(boss.m_269291_().m_269075_(player), 10);
        game.tick();
        // Truncated like the drawn width: for example 989 of 999 gives 191 × 0.98999 = 189.09, so
        // 189.
        int fill = (int) (191 * boss.m_21223_() / boss.m_21233_());
        assertTrue(overlay(net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.BOSS_EVENT_PROGRESS).contains("textures/gui/boss_bar.png " + fill));

        seed(boss, 2);
        until(boss, SkillState.SKILL3);
        game.tick();
        // Once SKILL3 begins, the crosshair overlay blits the qing_long picture at width 128.
        // After a beast is chosen, seed 2 gives xuan_wu.
        assertEquals(List.of("textures/gui/qing_long.png 128"), overlay(net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.CROSSHAIR));
        for (int i = 0; i < 100 && boss.getSelectedBeast() == null; i++) {
            game.tick();
        }
        game.tick();
        assertEquals(List.of("textures/gui/xuan_wu.png 128"), overlay(net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.CROSSHAIR));

        game.input("/yue_heng remove_boss");
        // After the boss is removed, the music has stopped within 25 ticks.
        game.tick(25);
        assertFalse(heard(ModSounds.YUE_HENG_MUSIC));
    }

    @Test
    void aRightClickWithTheEggOnTheGroundSpawnsYueHengOnItAndUsesTheEggUp() {
        // Puts the egg into the selected hotbar slot. The pitch of 90 aims straight down, so the
        // right click targets the ground.
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(ModItems.YUE_HENG_SPAWN_EGG.get()));
        player.m_146926_(90);
        game.tick(2);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        game.tick(2);
        assertEquals(1, bosses().size());
        // The boss stands at the player's own height, and the held stack is then empty.
        assertEquals(player.m_20186_(), bosses().get(0).m_20186_());
        assertTrue(player.m_21205_().m_41619_());
    }

    @Test
    void theBossIsBackAfterARestartInItsFightWithItsHealth() {
        config("boss.basic.baseHealth", 100.0);
        config("boss.basic.healthPerPlayer", 50.0);
        YueHengEntity boss = spawnBoss();
        game.tick();
        assertTrue(boss.isInCombat());
        // 140 of the 150 maximum, so a restored health can be told apart from a reset one.
        boss.m_21153_(140);
        game.stop();

        // Reopens the same world: worlds was incremented when this test started, so worlds - 1 is
        // its name.
        game = Launch.start(gameDir, "world" + (worlds - 1), "Dev");
        YueHengEntity back = bosses().get(0);
        assertEquals(boss.m_20148_(), back.m_20148_());
        assertEquals(boss.m_20182_(), back.m_20182_());
        assertTrue(back.isInCombat(), "read back by the boss's own load");
        assertEquals(boss.m_21233_(), back.m_21233_());
        assertEquals(boss.m_21223_(), back.m_21223_());
    }
}
