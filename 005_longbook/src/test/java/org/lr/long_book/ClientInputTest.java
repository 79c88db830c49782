package org.lr.long_book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import io.github.mortuusars.scholar.screen.SpreadBookEditScreen;
import io.github.mortuusars.scholar.screen.SpreadBookViewScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** 005's book screens opened by the player's right click through the client. */
class ClientInputTest {
    @TempDir
    static Path gameDir;
    private Launch.Game game;
    private ServerPlayer player;
    private Minecraft client;

    @BeforeEach
    void start() {
        game = Launch.start(gameDir, "world", "Dev");
        player = game.player();
        client = game.client();
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    /** A book of that kind with six pages, in the selected slot. */
    private ItemStack hold(Item kind) {
        ItemStack book = new ItemStack(kind);
        ListTag pages = new ListTag();
        for (int i = 0; i < 6; i++) {
            pages.add(StringTag.m_129297_("page " + (i + 1)));
        }
        book.m_41784_().m_128365_("pages", pages);
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, book);
        game.tick();
        return book;
    }

    private void rightClick() {
        client.mouseButton(1, 1);
        client.mouseButton(1, 0);
        game.tick(2);
    }

    @Test
    void aRightClickOpensAWrittenBooksSpreadViewAndABookAndQuillsSpreadEditor() {
        ItemStack book = hold(Items.f_42615_);
        rightClick();
        assertTrue(client.f_91080_ instanceof SpreadBookViewScreen);
        client.keyPress(267, 1);
        client.keyPress(256, 1);
        game.tick();
        assertEquals(1, book.m_41783_().m_128451_("ji_yue:last_read"));

        hold(Items.f_42614_);
        rightClick();
        assertTrue(client.f_91080_ instanceof SpreadBookEditScreen);
    }
}
