package org.lr.long_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import io.github.mortuusars.scholar.screen.SpreadBookEditScreen;
import io.github.mortuusars.scholar.screen.SpreadBookViewScreen;
import net.minecraft.client.Minecraft;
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

class LongBookTest {
    @TempDir
    static Path gameDir;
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

    /** A book (written, else book and quill) with that many pages in the selected slot, seen by the client after a tick. */
    private ItemStack holdBook(ServerPlayer player, boolean written, int pageCount, Integer lastRead) {
        ItemStack book = new ItemStack(written ? Items.f_42615_ : Items.f_42614_);
        ListTag pages = new ListTag();
        for (int i = 0; i < pageCount; i++) {
            pages.add(StringTag.m_129297_("page " + (i + 1)));
        }
        book.m_41784_().m_128365_("pages", pages);
        if (lastRead != null) {
            book.m_41784_().m_128405_("ji_yue:last_read", lastRead);
        }
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, book);
        game.tick();
        return book;
    }

    private static Button button(Screen screen, String label) {
        for (AbstractWidget widget : screen.widgets()) {
            if (widget instanceof Button button && button.m_6035_().getString().equals(label)) {
                return button;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static EditBox box(Screen screen) {
        return (EditBox) screen.widgets().stream().filter(w -> w instanceof EditBox).findFirst().orElseThrow();
    }

    private static void type(EditBox box, String text) {
        box.m_93692_(true);
        for (char c : text.toCharArray()) {
            box.m_5534_(c, 0);
        }
    }

    private int serverLastRead(ItemStack book) {
        game.tick();
        CompoundTag tag = book.m_41783_();
        return tag.m_128441_("ji_yue:last_read") ? tag.m_128451_("ji_yue:last_read") : -1;
    }

    private static void writeMaxPages(int value) throws Exception {
        Files.writeString(gameDir.resolve("config/long_book-common.toml"), "#最大页数（向下取偶）\n\"最大页数\" = " + value + "\n", StandardCharsets.UTF_8);
    }

    @Test
    void configIsWrittenWithItsDefaultAndReadBackRoundedDownToEven() throws Exception {
        start();
        Path file = gameDir.resolve("config/long_book-common.toml");
        assertTrue(Files.readString(file).contains("200"));
        assertEquals(200, Config.getMaxPage());
        try {
            writeMaxPages(201);
            game.tick();
            assertEquals(200, Config.getMaxPage());
            writeMaxPages(301);
            game.tick();
            assertEquals(300, Config.getMaxPage());
            writeMaxPages(5000);
            game.tick();
            assertEquals(1000, Config.getMaxPage());
            writeMaxPages(50);
            game.tick();
            assertEquals(100, Config.getMaxPage());
            assertTrue(Files.readString(file).contains("= 100"));
        } finally {
            writeMaxPages(200);
            game.tick();
        }
    }

    @Test
    void lastReadSyncStoresTheSpreadOnlyForAValidSlotAndSpread() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, false, 10, null);
        int slot = player.m_150109_().f_35977_;
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(slot, 3));
        assertEquals(3, serverLastRead(book));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(slot, -1));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(41, 5));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(-1, 5));
        LongBookNetwork.CHANNEL.sendToServer(new SyncBookPagePacket(slot + 1, 5));
        assertEquals(3, serverLastRead(book));
        assertTrue(player.m_150109_().m_8020_(slot + 1).m_41619_());
    }

    @Test
    void viewScreenStartsAtTheSavedSpreadAndItsControlsSyncTheServer() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, true, 10, 9);
        Minecraft mc = game.client();
        mc.m_91152_(new SpreadBookViewScreen(new SpreadBookViewScreen.BookAccess(mc.f_91074_.m_21205_())));
        Screen screen = mc.f_91080_;
        screen.m_7933_(256, 0, 0);
        assertEquals(4, serverLastRead(book));

        mc.m_91152_(new SpreadBookViewScreen(new SpreadBookViewScreen.BookAccess(mc.f_91074_.m_21205_())));
        screen = mc.f_91080_;
        button(screen, "<").m_5691_();
        assertEquals(3, serverLastRead(book));
        type(box(screen), "3");
        button(screen, "跳转").m_5691_();
        assertEquals(1, serverLastRead(book));
        assertEquals("", box(screen).m_94155_());
        type(box(screen), "999");
        button(screen, "跳转").m_5691_();
        assertEquals(4, serverLastRead(book));
        button(screen, "<").m_5691_();
        assertEquals(3, serverLastRead(book));
        button(screen, "跳转").m_5691_();
        type(box(screen), "x");
        assertEquals("", box(screen).m_94155_());
        button(screen, "跳转").m_5691_();
        assertEquals(3, serverLastRead(book));
        button(screen, "末页").m_5691_();
        assertEquals(4, serverLastRead(book));
    }

    @Test
    void editScreenGrowsTheBookPastOneHundredPagesUpToTheConfiguredMaximum() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, false, 2, null);
        Minecraft mc = game.client();
        mc.m_91152_(new SpreadBookEditScreen(mc.f_91074_, mc.f_91074_.m_21205_(), InteractionHand.MAIN_HAND));
        Screen screen = mc.f_91080_;
        Button next = button(screen, ">");
        for (int i = 0; i < 120; i++) {
            next.m_5691_();
        }
        assertFalse(next.f_93624_);
        screen.m_7379_();
        game.tick();
        assertEquals(200, book.m_41783_().m_128437_("pages", 8).size());
        assertEquals(99, serverLastRead(book));
    }

    @Test
    void editScreenJumpsAndLastPageSaveAndCloseSendsTheSpread() {
        ServerPlayer player = start();
        ItemStack book = holdBook(player, false, 7, null);
        Minecraft mc = game.client();
        mc.m_91152_(new SpreadBookEditScreen(mc.f_91074_, mc.f_91074_.m_21205_(), InteractionHand.MAIN_HAND));
        Screen screen = mc.f_91080_;
        button(screen, "末页").m_5691_();
        screen.m_7379_();
        assertEquals(3, serverLastRead(book));

        mc.m_91152_(new SpreadBookEditScreen(mc.f_91074_, mc.f_91074_.m_21205_(), InteractionHand.MAIN_HAND));
        screen = mc.f_91080_;
        type(box(screen), "50");
        button(screen, "跳转").m_5691_();
        screen.m_7379_();
        assertEquals(24, serverLastRead(book));
        assertEquals(50, book.m_41783_().m_128437_("pages", 8).size());
    }
}
