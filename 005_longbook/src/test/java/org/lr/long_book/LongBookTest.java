/*
 * Starts a fresh game for each test in a shared temporary game directory, with a new world name
 * from a counter. It checks the long_book page limit config, the packet that stores a book's
 * last-read spread, and the view and edit screens that send it. A spread is two pages: page p sits
 * in spread (p − 1) / 2, so 10 pages are spreads 0 to 4. Helpers give the player a book, open it
 * with a right click, click widgets at their centre, and read the spread stored on the stack in
 * hand.
 */
package org.lr.long_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import io.github.mortuusars.scholar.screen.SpreadBookEditScreen;
import io.github.mortuusars.scholar.screen.SpreadBookViewScreen;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class LongBookTest {
    /**
     * Static, so every test shares this one directory and its config file; the config test
     * restores its value for that reason.
     */
    @TempDir
    static Path gameDir;
    /**
     * Each start gets a new world name: world0, world1 and so on.
     */
    private static int worlds;
    private Launch.Game game;

    private ServerPlayer start() {
        game = Launch.start(gameDir, "world" + worlds++, "Dev");
        return game.player();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A book (written, else book and quill) with that many pages in that hand, seen by the client after a tick. */
    private ItemStack holdBook(ServerPlayer player, InteractionHand hand, boolean written, int pageCount, Integer lastRead) {
        // Pages are filled with "page 1" to "page n", and a lastRead value is stored under the
        // same tag the server writes.
        ItemStack book = new ItemStack(written ? Items.f_42615_ : Items.f_42614_);
        ListTag pages = new ListTag();
        for (int i = 0; i < pageCount; i++) {
            pages.add(StringTag.m_129297_("page " + (i + 1)));
        }
        book.m_41784_().m_128365_("pages", pages);
        if (lastRead != null) {
            book.m_41784_().m_128405_("ji_yue:last_read", lastRead);
        }
        player.m_21008_(hand, book);
        // A tick lets the client see the stack before the test acts.
        game.tick();
        return book;
    }

    /** The player right-clicks with nothing under the crosshair: the book in hand opens. */
    private Screen rightClick() {
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, 0);
        // Two ticks let the use open the screen.
        game.tick(2);
        return game.client().f_91080_;
    }

    /** A left click in the middle of the widget (the window has twice the GUI's pixels). */
    private void click(AbstractWidget widget) {
        // 2 × x + width is twice the centre, so a widget at x 100 that is 20 wide is clicked at
        // 220.
        game.client().mouseMove(2 * widget.m_252754_() + widget.m_5711_(), 2 * widget.m_252907_() + widget.m_93694_());
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 1);
        game.client().mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, 0);
    }

    private void escape() {
        game.client().keyPress(GLFW.GLFW_KEY_ESCAPE, 1);
        game.tick();
    }

    private static Button button(Screen screen, String label) {
        for (AbstractWidget widget : screen.widgets()) {
            if (widget instanceof Button button && button.m_6035_().getString().equals(label)) {
                return button;
            }
        }
        // Fails the test when no button has that label.
        throw new AssertionError("no button " + label);
    }

    private static EditBox box(Screen screen) {
        return (EditBox) screen.widgets().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
    }

    private void type(EditBox box, String text) {
        click(box);
        // Each character goes in as a typed char once the click has given the box focus.
        text.chars().forEach(c -> game.client().charTyped((char) c));
    }

    private int serverLastRead(ItemStack book) {
        // The tick lets a sent packet reach the server first; a stack with no stored spread gives
        // −1.
        game.tick();
        CompoundTag tag = book.m_41783_();
        return tag.m_128441_("ji_yue:last_read") ? tag.m_128451_("ji_yue:last_read") : -1;
    }

    private static void writeMaxPages(int value) throws Exception {
        // Writes the whole config file with a single max pages value.
        Files.writeString(gameDir.resolve("config/long_book-common.toml"), "#最大页数（向下取偶）\n\"最大页数\" = " + value + "\n", StandardCharsets.UTF_8);
    }

    @Test
    void configIsWrittenWithItsDefaultAndReadBackRoundedDownToEven() throws Exception {
        start();
        Path file = gameDir.resolve("config/long_book-common.toml");
        // The file is created on first start with the default of 200.
        assertTrue(Files.readString(file).contains("200"));
        assertEquals(200, Config.getMaxPage());
        try {
            writeMaxPages(201);
            // A tick makes the game read the rewritten file.
            game.tick();
            // 201 rounds down to the even 200, and 301 rounds down to 300.
            assertEquals(200, Config.getMaxPage());
            writeMaxPages(301);
            game.tick();
            assertEquals(300, Config.getMaxPage());
            writeMaxPages(5000);
            game.tick();
            // 5000 is held to 1000 and 50 is raised to 100, and the 100 is written back to the
            // file.
            assertEquals(1000, Config.getMaxPage());
            writeMaxPages(50);
            game.tick();
            assertEquals(100, Config.getMaxPage());
            assertTrue(Files.readString(file).contains("= 100"));
        } finally {
            // Restores 200 even when an assertion fails, so later tests see the default.
            writeMaxPages(200);
            game.tick();
        }
    }

    @Test
    void lastReadSyncStoresTheSpreadOnlyForAValidSlotAndSpread() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, InteractionHand.MAIN_HAND, false, 10, null);
        int slot = player.m_150109_().f_35977_;
        // Spread 3 for the selected hotbar slot is stored.
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(slot, 3));
        assertEquals(3, serverLastRead(book));
        // A negative spread, slot 41, slot −1 and an empty slot are each refused, leaving 3.
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(slot, -1));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(41, 5));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(-1, 5));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(slot + 1, 5));
        assertEquals(3, serverLastRead(book));
        // The refused packet for the empty slot creates no stack there.
        assertTrue(player.m_150109_().m_8020_(slot + 1).m_41619_());
    }

    @Test
    void viewScreenStartsAtTheSavedSpreadAndItsControlsSyncTheServer() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, InteractionHand.MAIN_HAND, true, 10, 9);
        assertInstanceOf(SpreadBookViewScreen.class, rightClick());
        escape();
        // The saved 9 is beyond spread 4, the last of ten pages, so the screen opens at 4.
        assertEquals(4, serverLastRead(book));

        Screen screen = rightClick();
        click(button(screen, "<"));
        assertEquals(3, serverLastRead(book));
        type(box(screen), "3");
        click(button(screen, "跳转"));
        // Page 3 is in spread (3 − 1) / 2 = 1, and the box is cleared after the jump.
        assertEquals(1, serverLastRead(book));
        assertEquals("", box(screen).m_94155_());
        type(box(screen), "999");
        click(button(screen, "跳转"));
        // 999 is held to the last spread, 4.
        assertEquals(4, serverLastRead(book));
        click(button(screen, "<"));
        assertEquals(3, serverLastRead(book));
        click(button(screen, "跳转"));
        type(box(screen), "x");
        // A letter is not accepted, so the box stays empty and the jump keeps spread 3.
        assertEquals("", box(screen).m_94155_());
        click(button(screen, "跳转"));
        assertEquals(3, serverLastRead(book));
        click(button(screen, "末页"));
        assertEquals(4, serverLastRead(book));
    }

    @Test
    void editScreenGrowsTheBookPastOneHundredPagesUpToTheConfiguredMaximum() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, InteractionHand.MAIN_HAND, false, 2, null);
        Screen screen = rightClick();
        assertInstanceOf(SpreadBookEditScreen.class, screen);
        Button next = button(screen, ">");
        // 120 clicks from two pages would pass 100 spreads; the button hides at the limit.
        for (int i = 0; i < 120; i++) {
            click(next);
        }
        assertFalse(next.f_93624_);
        escape();
        game.tick();
        // The book stops at the default maximum of 200 pages, whose last spread is 200 / 2 − 1 =
        // 99.
        assertEquals(200, book.m_41783_().m_128437_("pages", 8).size());
        assertEquals(99, serverLastRead(book));
    }

    @Test
    void editScreenJumpsAndLastPageSaveAndCloseSendsTheSpread() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, InteractionHand.MAIN_HAND, false, 7, null);
        click(button(rightClick(), "末页"));
        escape();
        // With seven pages, the last page, 7, is in spread 3.
        assertEquals(3, serverLastRead(book));

        Screen screen = rightClick();
        type(box(screen), "50");
        click(button(screen, "跳转"));
        escape();
        // Jumping to page 50 grows the book to 50 pages; spread (50 − 1) / 2 = 24 is sent on
        // close.
        assertEquals(24, serverLastRead(book));
        assertEquals(50, book.m_41783_().m_128437_("pages", 8).size());
    }

    /** Nothing to use in the main hand: the right click reaches the off hand's book, which keeps its own spread. */
    @Test
    void aBookReadOrWrittenInTheOffHandKeepsItsSpread() {
        ServerPlayer player = start();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42500_));
        ItemStack written = holdBook(player, InteractionHand.OFF_HAND, true, 6, null);
        click(button(rightClick(), ">"));
        escape();
        assertEquals(1, serverLastRead(written));
        // The main-hand item gets no spread tag.
        assertNull(player.m_21205_().m_41783_());
        click(button(rightClick(), "末页"));
        assertEquals(2, serverLastRead(written), "the last page reaches slot 40 while the screen is open");
        escape();

        // A book and quill replaces the written book in the off hand and must keep its spread the
        // same way.
        ItemStack writable = holdBook(player, InteractionHand.OFF_HAND, false, 6, null);
        click(button(rightClick(), ">"));
        escape();
        assertEquals(1, serverLastRead(writable));
        assertNull(player.m_21205_().m_41783_());
    }

    /** An identical book at a lower index keeps its spread: the one in hand is the one synced. */
    @Test
    void theBookInHandIsSyncedRatherThanAnIdenticalOneBeforeIt() {
        ServerPlayer player = start();
        // The held book is in hotbar slot 3, so an identical copy can go in slot 0 before it.
        player.m_150109_().f_35977_ = 3;
        ItemStack held = holdBook(player, InteractionHand.MAIN_HAND, true, 6, null);
        ItemStack copy = held.m_41777_();
        player.m_150109_().m_6836_(0, copy);
        game.tick();
        click(button(rightClick(), ">"));
        escape();
        assertEquals(1, serverLastRead(held));
        // The copy was never written to, so it reads −1.
        assertEquals(-1, serverLastRead(copy));
    }
}
