/*
 * Tests ji_yue's keys as client presses. C flips a flag in the player's persistent data, and O
 * opens the upgrade screen. X opens the gem screen only for a listed weapon, and Ctrl outlines
 * mobs for character 8. V starts the battle spirit at full rage, and R steals from an NPC for
 * character 7. R is timed by the real clock, so holdR ticks with sleeps until the server answers.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import com.voxelutopia.ultramarine.data.registry.ItemRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import noppes.npcs.CustomNpcs;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.inlay.inlay.base.InlayScreen;
import org.lwjgl.glfw.GLFW;
import org.lr.ji_yue.character.capability.StolenMarkCapability;
import org.lr.ji_yue.spe.rage.RageCapability;
import org.lr.ji_yue.upgrade.UpgradeScreen;
import org.lr.ji_yue.upgrade.item.UpgradeItem;

class KeysTest extends JiYueTest {
    private boolean musicEnabled() {
        // The flag sits in the PlayerPersisted compound under ji_yue:music_enabled, and it reads
        // false while missing.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("ji_yue:music_enabled");
    }

    @Test
    void cTogglesTheVoiceLinesAndOOpensTheUpgradeScreen() {
        // GLFW key codes for letters equal their uppercase ASCII codes, so 'C' works as a key
        // code.
        press('C');
        assertTrue(musicEnabled());
        assertTrue(said("[Dev action bar] §a角色技能配音已开启"));
        press('C');
        assertFalse(musicEnabled());
        assertTrue(said("[Dev action bar] §c角色技能配音已关闭"));

        press('O');
        assertInstanceOf(UpgradeScreen.class, game.client().f_91080_);
    }

    @Test
    void xOpensTheGemScreenOnlyForAWeaponTheShippedConfigLists() {
        hold(UpgradeItem.ring.get());
        game.tick();
        press('X');
        // The ring is not a listed weapon, so X opens no gem screen.
        assertFalse(game.client().f_91080_ instanceof InlayScreen);
        hold(Main.redeem.get());
        game.tick();
        press('X');
        assertInstanceOf(InlayScreen.class, game.client().f_91080_);
    }

    @Test
    void ctrlOutlinesMobsInGoldForCharacterEightButNotPlayers() throws Exception {
        character(8);
        Mob mob = spawn(Main.HAN_LIAN.get(), 4, 0);
        game.tick();
        // Before Ctrl is pressed, nothing is outlined.
        assertTrue(game.client().outlines().isEmpty());
        game.client().keyPress(GLFW.GLFW_KEY_LEFT_CONTROL, 1);
        game.tick();
        Map<Entity, Integer> outlines = game.client().outlines();
        assertEquals(1, outlines.size());
        Entity outlined = outlines.keySet().iterator().next();
        // Ids are compared because the outlined entity is the client's copy, not the server object
        // that spawn returned.
        assertEquals(mob.m_19879_(), outlined.m_19879_());
        assertEquals(0xFFD700, outlines.get(outlined));
        // Letting go of Ctrl must clear the outline again after the next tick.
        game.client().keyPress(GLFW.GLFW_KEY_LEFT_CONTROL, 0);
        game.tick();
        assertTrue(game.client().outlines().isEmpty());
    }

    @Test
    void vIsRefusedBelowFullRageAndStartsTheSpiritAtIt() {
        RageCapability.IRage rage = player.getCapability(RageCapability.RAGE).resolve().get();
        press('V');
        assertFalse(rage.isBattleSpiritActive());

        hold(Main.FULL_RAGE_ITEM.get());
        use();
        // Using the item fills rage to 100, the level V needs.
        assertEquals(100, rage.getRage());
        press('V');
        assertTrue(rage.isBattleSpiritActive());
        game.tick(70);
        // After 70 ticks of battle spirit, rage has dropped below 100.
        assertTrue(rage.getRage() < 100);
    }

    /** Holds R with real time passing, as the key is timed by the clock, until the server answers. */
    private void holdR(String... answers) throws Exception {
        game.client().keyPress('R', 1);
        // At most 100 rounds of a tick and 50 ms of sleep, about 5 seconds, ending early once any
        // awaited line appears in the output.
        for (int i = 0; i < 100 && java.util.Arrays.stream(answers).noneMatch(this::said); i++) {
            game.tick();
            Thread.sleep(50);
        }
        game.client().keyPress('R', 0);
        game.tick();
    }

    /** Combat Roll's roll is also on R: the player binds it to G in the controls first, or each press would roll away. */
    @Test
    void rStealsOnceFromAnNpcForCharacterSeven() throws Exception {
        // The roll binding is found by its name among all key mappings.
        KeyMapping roll = java.util.Arrays.stream(game.client().f_91066_.f_92059_).filter(k -> k.m_90860_().equals("keybinds.combatroll.roll")).findFirst().get();
        roll.m_90848_(new InputConstants.Key(InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G));
        try {
            steal();
        } finally {
            // The binding goes back to R even when the steal assertions fail.
            roll.m_90848_(new InputConstants.Key(InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R));
        }
    }

    private void steal() throws Exception {
        character(7);
        Entity npc = spawn(CustomNpcs.CUSTOM_NPC.get(), 1, 0);
        game.tick();
        StolenMarkCapability.IStolenMark mark = npc.getCapability(StolenMarkCapability.STOLEN_MARK).resolve().get();
        press('R');
        game.tick(5);
        // A short press through one tick does not count as a steal.
        assertFalse(mark.isStolen());

        holdR("窃的", "宁无瑕：");
        assertTrue(mark.isStolen());
        int coins = count(ItemRegistry.COPPER_CASH_COIN.get());
        // Either the coin line names the exact number gained, or no coins came and the other line
        // was said.
        assertTrue(said("窃的" + coins + "枚铜钱！") || coins == 0 && said("宁无瑕："));

        holdR("这个 NPC 已经没有东西了");
        assertTrue(said("这个 NPC 已经没有东西了"));
        // A second attempt on the same NPC is refused and adds no coins.
        assertEquals(coins, count(ItemRegistry.COPPER_CASH_COIN.get()));
    }
}
