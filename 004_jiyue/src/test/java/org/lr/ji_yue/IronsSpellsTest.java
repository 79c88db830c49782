/*
 * Tests how ji_yue changes Iron's Spellbooks: casting from spell books by character, the ring
 * curio, the Z key's inscription table, the apothecarist, the eldritch manuscript and potions.
 * Each test gets a fresh world from JiYueTest. The hook here then puts the value read by m_21223_
 * at 10, so a heal shows as a rise from 10. useBookOf builds a book holding one spell and uses it
 * on the server.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.entity.mobs.wizards.alchemist.ApothecaristEntity;
import io.redspace.ironsspellbooks.gui.EldritchResearchScreen;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableScreen;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.lwjgl.glfw.GLFW;
import top.theillusivec4.curios.api.CuriosApi;

class IronsSpellsTest extends JiYueTest {
    @BeforeEach
    void hurt() {
        player.m_21153_(10.0F);
    }

    private void useBookOf(String spell) {
        ItemStack book = new ItemStack(ItemRegistry.IRON_SPELL_BOOK.get());
        // The spell name gets the irons_spellbooks namespace, so "heal" becomes
        // "irons_spellbooks:heal", and is written into the book at level 1.
        ISpellContainer.createScrollContainer(SpellRegistry.getSpell("irons_spellbooks:" + spell), 1, book);
        player.m_21008_(InteractionHand.MAIN_HAND, book);
        // useItem is called on the server player directly, with no client click.
        player.useItem(InteractionHand.MAIN_HAND);
    }

    @Test
    void zOpensTheInscriptionTableOnBothSidesAndItStaysOpenFarAway() {
        // Key down and key up both happen before the tick, which sees them as one press.
        game.client().keyPress(GLFW.GLFW_KEY_Z, 1);
        game.client().keyPress(GLFW.GLFW_KEY_Z, 0);
        game.tick();
        // Both sides are checked: the server player's open menu and the client's open screen.
        assertInstanceOf(InscriptionTableMenu.class, player.f_36096_);
        assertInstanceOf(InscriptionTableScreen.class, game.client().f_91080_);

        // The player is moved 20 blocks along x, and the menu must still be open a tick later.
        player.m_6021_(player.m_20185_() + 20, player.m_20186_(), player.m_20189_());
        game.tick();
        assertInstanceOf(InscriptionTableMenu.class, player.f_36096_);
    }

    @Test
    void aCharacterCastsItsOwnSchoolFromABookAfterTheCastTimeAndNoOther() throws Exception {
        // character() starts the world again, which drops the earlier value of 10, so hurt() is
        // called again.
        character(2);
        hurt();
        useBookOf("heal");
        // At 19 ticks nothing has landed yet, and the 20th tick brings the heal: 10 becomes 14, so
        // the cast takes 20 ticks and adds 4.
        game.tick(19);
        assertEquals(10.0F, player.m_21223_());
        game.tick();
        assertEquals(14.0F, player.m_21223_());

        useBookOf("firebolt");
        // Fire is another school, so no cast starts and the refusal goes to the action bar.
        assertTrue(said("[Dev action bar] 你的角色无法使用「school.irons_spellbooks.fire」的法术！"));
    }

    @Test
    void aPlayerWithoutACharacterCastsNothing() {
        useBookOf("heal");
        // 20 ticks covers the heal's cast time, yet the value stays at 10.
        game.tick(20);
        assertEquals(10.0F, player.m_21223_());
        assertTrue(said("[Dev action bar] 你尚未选择角色，无法施放法术！"));
    }

    @Test
    void theRingCastsAnySchoolAtOnce() {
        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getCurios().get("curio").getStacks().setStackInSlot(0, new ItemStack(UpgradeItem.ring.get())));
        useBookOf("heal");
        // No tick passes, yet the value is already 14, so the ring skips the cast time.
        assertEquals(14.0F, player.m_21223_());
    }

    /** The right click falls through to the held potion, which the player starts drinking. */
    @Test
    void aRightClickOnTheApothecaristStartsNoTradeAndItGoesAfterThePlayer() {
        ApothecaristEntity apothecarist = spawn(IronsSpellbooks.APOTHECARIST.get(), 0, 2);
        hold(ItemRegistry.GREATER_HEALING_POTION.get());
        lookAt(apothecarist.m_20191_().m_82399_());
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        // After 3 ticks nobody is trading and the player is using the potion.
        game.tick(3);
        assertNull(apothecarist.getTradingPlayer());
        assertTrue(player.m_6117_());
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        // The button is let go, and 20 ticks later the apothecarist's target is the player.
        game.tick(20);
        assertSame(player, apothecarist.m_5448_());
    }

    @Test
    void theEldritchManuscriptOpensTheResearchScreenWithoutPocketDimensionOrAbyssalShroud() {
        hold(ItemRegistry.ELDRITCH_MANUSCRIPT.get());
        rightClick();
        EldritchResearchScreen screen = assertInstanceOf(EldritchResearchScreen.class, game.client().f_91080_);
        // The list must be exactly sonic_boom and nothing else.
        assertEquals(List.of(SpellRegistry.getSpell("irons_spellbooks:sonic_boom")), screen.learnableSpells());
    }

    @Test
    void anIronsPotionIsDrunkOverItsUseTimeAndLeavesNoBottle() {
        hold(ItemRegistry.GREATER_HEALING_POTION.get());
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        // After 32 ticks the value is still 10, and the 33rd tick brings it to 18.
        game.tick(32);
        assertEquals(10.0F, player.m_21223_());
        game.tick();
        assertEquals(18.0F, player.m_21223_());
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        // The main hand is empty afterwards, with no bottle left in it.
        assertTrue(player.m_21205_().m_41619_());
    }
}
