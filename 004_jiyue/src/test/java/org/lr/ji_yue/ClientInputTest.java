/*
 * Drives 004's features through real client input: key presses, mouse moves and button events, and
 * typed characters sent to the running client, with game ticks between them so the server can
 * react. Tests cover holding and clicking on the upgrade screen, slot clicks and tooltip placement
 * in the filter hopper, the waypoint compass's naming screen, the timing of a gem's use, the
 * creative weapon tab and the title-screen music. mouseMove takes window pixels, twice the GUI
 * coordinates that click takes and that the test comments give.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrenex.ji_yue_weapon.init.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lr.ji_yue.inlay.gem.GemItem;
import org.lr.ji_yue.inlay.inlay.base.tooltip.TooltipSnapshot;
import org.lr.ji_yue.item.compass.WaypointCompass;
import org.lr.ji_yue.item.compass.WaypointNamingScreen;
import org.lr.ji_yue.spe.block.ModBlock;
import org.lr.ji_yue.spe.block.hopper.CustomHopperBlockEntity;
import org.lr.ji_yue.spe.block.hopper.FilterHopperScreen;
import org.lr.ji_yue.upgrade.UpgradeScreen;
import org.lr.ji_yue.upgrade.base.ModAttributes;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import top.theillusivec4.curios.api.CuriosApi;

/** 004's jobs reached by the player's keys, mouse and typing through the client. */
class ClientInputTest extends JiYueTest {
    private Minecraft client;

    @BeforeEach
    void client() {
        client = game.client();
        // Every test starts two ticks after the shared setup, with the client handle cached.
        game.tick(2);
    }

    /**
     * True when any sound in the client's playing() list has the registry id of sound; sounds that
     * have stopped no longer count.
     */
    private boolean heard(RegistryObject<SoundEvent> sound) {
        return client.m_91106_().playing().stream().anyMatch(s -> s.m_7904_().equals(sound.getId()));
    }

    /** The first attribute icon of the upgrade screen is at (155, 56) to (185, 86). */
    @Test
    void holdingTheMouseOnAnAttributeIconForOneAndAHalfSecondsSpendsAPoint() throws Exception {
        // A single point is granted, so exactly one can be spent.
        game.input("/upgrade point add @s 1");
        press('O');
        assertTrue(client.f_91080_ instanceof UpgradeScreen);
        // (340, 142) in window pixels is (170, 71) in GUI space, the centre of the first icon.
        client.mouseMove(340, 142);
        client.mouseButton(0, 1);
        // One tick into the hold, nothing has been spent yet.
        game.tick();
        assertEquals(0, UpgradeUtil.getLevel(player, ModAttributes.SHOU_YUAN));
        // The hold is timed by the wall clock, so the test sleeps 1.5 real seconds; two ticks then
        // let the spend reach the server before the button is released.
        Thread.sleep(1500);
        game.tick(2);
        client.mouseButton(0, 0);
        assertEquals(1, UpgradeUtil.getLevel(player, ModAttributes.SHOU_YUAN));
        // The only point went into SHOU_YUAN, leaving none.
        assertEquals(0, UpgradeUtil.getPoint(player));
    }

    @Test
    void aRingWornOnTheServerLetsTheClientsUpgradeScreenSpendAndRefundAtOneClick() {
        game.input("/upgrade point add @s 1");
        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getCurios().get("curio").getStacks().setStackInSlot(0, new ItemStack(UpgradeItem.ring.get())));
        // Two ticks let the ring worn on the server reach the client before the screen opens.
        game.tick(2);
        press('O');
        // click takes GUI coordinates, here the icon centre (170, 71); button 0 spends the point
        // at once and button 1 refunds it, so the point count returns to 1.
        click(170, 71, 0);
        assertEquals(1, UpgradeUtil.getLevel(player, ModAttributes.SHOU_YUAN));
        click(170, 71, 1);
        assertEquals(0, UpgradeUtil.getLevel(player, ModAttributes.SHOU_YUAN));
        assertEquals(1, UpgradeUtil.getPoint(player));
    }

    /** A creative player, looking down at a filter hopper under its feet, right-clicks it. */
    private CustomHopperBlockEntity openFilterHopper() {
        player.m_143403_(GameType.CREATIVE);
        BlockPos pos = player.m_20183_().m_7495_();
        game.level().m_46597_(pos, ModBlock.CUSTOM_HOPPER.get().m_49966_());
        player.m_146926_(90);
        game.tick();
        client.mouseButton(1, 1);
        // Two ticks between press and release give the server time to open the menu and the client
        // time to show FilterHopperScreen.
        game.tick(2);
        client.mouseButton(1, 0);
        assertTrue(client.f_91080_ instanceof FilterHopperScreen);
        // The returned block entity comes from game.level(), whose filter items the tests check
        // after the client's clicks.
        return (CustomHopperBlockEntity) game.level().m_7702_(pos);
    }

    /** The hopper screen's image starts at (125, 37): filter slots at y 57 from x 169, the hotbar at y 146 from x 133. */
    @Test
    void clicksOnTheFilterHoppersSlotsMoveStacksOnTheServerAndEscapeClosesItsMenu() {
        // Inventory slots 1 and 2 are the second and third hotbar slots, holding stacks of 5 and
        // 3.
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42500_, 5));
        player.m_150109_().m_6836_(2, new ItemStack(Items.f_42412_, 3));
        ItemStackHandler filters = openFilterHopper().getFilterItems();
        // (159, 154) lies in the hotbar slot spanning x 151 to 169, the second counted from 133 at
        // 18 pixels each, so the 5-stack is picked up.
        click(159, 154, 0);
        assertEquals(5, client.f_91074_.f_36096_.m_142621_().m_41613_());
        // A right-click on the first filter slot, x 169 to 187 at y 57, places one of the 5,
        // leaving 4 on the cursor.
        click(177, 65, 1);
        // 340 is GLFW's left shift; a shift-left-click on the third hotbar slot, x 169 to 187,
        // moves its 3-stack into the second filter slot while the 4 stay carried.
        client.keyPress(340, 1);
        click(177, 154, 0);
        client.keyPress(340, 0);
        assertEquals(4, client.f_91074_.f_36096_.m_142621_().m_41613_());
        // 256 is GLFW's escape; closing the menu returns the 4 carried items to the inventory,
        // where they land in slot 0.
        press(256);
        game.tick();
        assertEquals(1, filters.getStackInSlot(0).m_41613_());
        assertEquals(3, filters.getStackInSlot(1).m_41613_());
        assertEquals(4, player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(player.f_36096_ == null && client.f_91080_ == null);
    }

    @Test
    void hoveringAStackInAContainerScreenPostsTheTooltipEventsThatPlaceTheGemPanel() {
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42500_));
        openFilterHopper();
        // (312, 300) in window pixels is (156, 150) in GUI space, over the hotbar slot with the
        // item; the snapshot's x and y equal that GUI position.
        client.mouseMove(312, 300);
        game.tick();
        assertEquals(156, TooltipSnapshot.getX());
        assertEquals(150, TooltipSnapshot.getY());
    }

    /** The naming screen's field is the box (113, 110) to (313, 130), its confirm button (108, 140) to (208, 160). */
    @Test
    void aSneakingRightClickWithTheCompassOpensItsNamingScreenAndTypedTextNamesTheWaypoint() {
        hold(Main.compass.get());
        game.tick();
        // Holding shift (340) over two ticks makes the player sneak before the right-click, which
        // this test needs to reach the naming screen.
        client.keyPress(340, 1);
        game.tick(2);
        assertTrue(player.m_6144_());
        client.mouseButton(1, 1);
        game.tick();
        client.mouseButton(1, 0);
        client.keyPress(340, 0);
        assertTrue(client.f_91080_ instanceof WaypointNamingScreen);
        // "Homex" is typed and backspace (259) removes the x, leaving "Home".
        for (char c : "Homex".toCharArray()) {
            client.charTyped(c);
        }
        press(259);
        // (158, 150) lies inside the confirm button's box.
        click(158, 150, 0);
        // The name is read from the first waypoint stored on the held compass stack.
        assertEquals("Home", WaypointCompass.getWaypoints(player.m_21205_()).get(0).name);
    }

    /** The gem's use starts on the server only; the client player follows it, so letting go reaches the server. */
    @Test
    void aGemUnderTheHeldUseKeyCrumblesAfterSixtyTicksButNotWhenLetGoBefore() {
        // Two gems go into the slot that m_21205_ reads, so a completed use shows as the count
        // dropping from 2 to 1.
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(GemItem.jin_1.get(), 2));
        game.tick();
        client.mouseButton(1, 1);
        game.tick(10);
        assertTrue(client.f_91074_.m_6117_());
        // Letting go after 10 of the 60 ticks, then waiting 60 more, must leave both gems, so
        // release cancels the use instead of pausing it.
        client.mouseButton(1, 0);
        game.tick(60);
        assertEquals(2, player.m_21205_().m_41613_());
        client.mouseButton(1, 1);
        // 62 ticks of holding pass the 60 needed, so one gem crumbles.
        game.tick(62);
        client.mouseButton(1, 0);
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void theInventoryKeyOpensTheCreativeInventoryWhichFillsTheWeaponTabWith004sItems() {
        // The game type is set first so that 'E' opens the creative inventory, whose opening fills
        // the weapon tab's items.
        player.m_143403_(GameType.CREATIVE);
        game.tick();
        press('E');
        assertTrue(client.f_91080_ instanceof CreativeModeInventoryScreen);
        assertTrue(ModItems.TAB.get().m_261235_().stream().anyMatch(stack -> stack.m_150930_(Main.justice.get())));
    }

    @Test
    void leavingTheWorldOpensTheTitleScreenWhereTheLoadingMusicPlays() {
        // Ticking only the client after stopping the world shows the title screen, where
        // LOADING_MUSIC must be among the playing sounds; start() brings the world back for later
        // tests.
        game.stop();
        client.tick();
        assertTrue(client.f_91080_ instanceof TitleScreen);
        assertTrue(heard(Main.LOADING_MUSIC));
        start();
    }
}
