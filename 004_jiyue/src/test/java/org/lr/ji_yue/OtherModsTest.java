/*
 * Checks how 004 behaves alongside other mods' content in a running game. Each test spawns a mob
 * or holds an item through the inherited JiYueTest helpers, advances the game by ticks, then
 * checks health, tags, effects, menus, client screens or chat. The ticks between actions let
 * attacks recover and let server changes reach the client before the client-side checks run.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.eeeab.eeeabsmobs.EEEABMobs;
import com.lothrazar.cyclic.ModCyclic;
import info.u_team.useful_backpacks.UsefulBackpacksMod;
import info.u_team.useful_backpacks.menu.BackpackMenu;
import info.u_team.useful_backpacks.screen.BackpackScreen;
import net.bandit.darkdoppelganger.DarkDoppelganger;
import net.bandit.darkdoppelganger.client.gui.DarkDoppelBossBar;
import net.mcreator.callofyucutan.CallOfYucutanMod;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.lwjgl.glfw.GLFW;
import sfiomn.legendarycreatures.LegendaryCreatures;
import top.theillusivec4.curios.api.CuriosApi;

class OtherModsTest extends JiYueTest {
    /**
     * Holds the item, uses it once, and returns the held stack so a test can read the tags the use
     * wrote on it.
     */
    private ItemStack use(Item item) {
        ItemStack stack = hold(item);
        use();
        return stack;
    }

    @Test
    void theRingBreaksTheNamelessGuardiansDamageCap() {
        LivingEntity guardian = spawn(EEEABMobs.NAMELESS_GUARDIAN.get(), 2, 0);
        player.m_21051_(Attributes.f_22281_).m_22100_(40);
        // Twenty ticks let the attack recover, so each hit lands with the full 40 set just above.
        game.tick(20);
        player.m_5706_(guardian);
        assertEquals(285.0F, guardian.m_21223_());

        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getCurios().get("curio").getStacks().setStackInSlot(0, new ItemStack(UpgradeItem.ring.get())));
        game.tick(20);
        player.m_5706_(guardian);
        // The second hit takes the guardian from 285 to 245, exactly the 40 of attack damage,
        // while the first stopped at 285 under the cap; the ring in the first curio slot is what
        // lifts it.
        assertEquals(245.0F, guardian.m_21223_());
    }

    @Test
    void aCyclicCharmIsNeverSwitchedOnByUse() {
        ItemStack charm = use(ModCyclic.CHARM_FIRE.get());
        // The use leaves the "onoff" tag at 0, and a tick later the effect the charm would give is
        // still absent.
        assertEquals(0, charm.m_41783_().m_128451_("onoff"));
        game.tick();
        assertFalse(player.m_21023_(MobEffects.f_19607_));
    }

    @Test
    void theDoppelgangersFinalPhaseBarReachesTheClientAndItsOwnRenderer() {
        LivingEntity boss = spawn(DarkDoppelganger.DARK_DOPPELGANGER.get(), 4, 0);
        // Health 50 is what puts the boss in its final phase; the two ticks carry the boss bar to
        // the client.
        boss.m_21153_(50.0F);
        game.tick(2);
        List<LerpingBossEvent> bars = game.client().f_91065_.m_93090_().events();
        assertEquals(1, bars.size());
        assertEquals("未羊——最终阶段", bars.get(0).m_18861_().getString());
        // The same bar object must be the one the mod's own boss bar renderer drew last.
        assertSame(bars.get(0), DarkDoppelBossBar.INSTANCE.getLastRendered());
    }

    @Test
    void theSmallBackpackOpensAsAThreeByTwoGrid() {
        use(UsefulBackpacksMod.SMALL_BACKPACK.get());
        game.tick();
        BackpackMenu menu = assertInstanceOf(BackpackMenu.class, player.f_36096_);
        // The six backpack slots come first, then the 36 of the player's inventory.
        assertEquals(6 + 36, menu.f_38839_.size());
        Slot last = menu.f_38839_.get(5);
        assertEquals(62, menu.f_38839_.get(0).f_40220_);
        assertEquals(24, menu.f_38839_.get(0).f_40221_);
        // Three columns 18 pixels apart in two rows: 62 + 2 × 18 = 98 and 24 + 18 = 42 for the
        // sixth slot.
        assertEquals(98, last.f_40220_);
        assertEquals(42, last.f_40221_);
        assertInstanceOf(BackpackScreen.class, game.client().f_91080_);
    }

    @Test
    void thePagodaGuardiansDeathAnnouncesItsKillerInThePacksWords() {
        LivingEntity boss = spawn(CallOfYucutanMod.PAGODA_GUARDIAN.get(), 2, 0);
        // At 1 health a single hit kills it, so the death message is sent.
        boss.m_21153_(1.0F);
        game.tick(20);
        player.m_5706_(boss);
        assertTrue(said("§7§o[Dev]击败了玲珑宝塔中的镇塔之傀！"));
        assertFalse(said("has defeated the guardian of the pagoda"));
    }

    @Test
    void theCorpseEaterBitesWithoutSettingFire() {
        spawn(LegendaryCreatures.CORPSE_EATER.get(), 3, 0);
        float health = player.m_21223_();
        // Waits at most 100 ticks for the first bite, stopping as soon as the player's health
        // changes.
        for (int i = 0; i < 100 && player.m_21223_() == health; i++) {
            game.tick();
        }
        assertTrue(player.m_21223_() < health);
        assertEquals(0, player.m_20094_());
    }

    @Test
    void characterSixRollsWithTheRollKeyAtNoHungerCost() throws Exception {
        character(6);
        double z = player.m_20189_();
        for (int i = 0; i < 5; i++) {
            // Each key is pressed and released within one tick, five separate presses in all.
            game.client().keyPress(GLFW.GLFW_KEY_R, 1);
            game.client().keyPress(GLFW.GLFW_KEY_R, 0);
            game.tick();
        }
        game.tick();
        assertTrue(player.m_20189_() > z + 2, "rolled " + (player.m_20189_() - z));
        // The checked food value is still 5.0 after five rolls.
        assertEquals(5.0F, player.m_36324_().m_38722_());
    }
}
