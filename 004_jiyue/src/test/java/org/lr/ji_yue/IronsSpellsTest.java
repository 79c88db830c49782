package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableScreen;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lr.ji_yue.upgrade.item.UpgradeItem;
import org.lwjgl.glfw.GLFW;
import top.theillusivec4.curios.api.CuriosApi;

class IronsSpellsTest {
    @TempDir
    static Path gameDir;
    private static int worlds;
    private Launch.Game game;
    private ServerPlayer player;

    /** A new world where the player has chosen that character (the character mod's saved data), or none. */
    static Launch.Game start(Path gameDir, String world, String character) throws IOException {
        if (character != null) {
            CompoundTag selected = new CompoundTag();
            selected.m_128359_(Launch.offlineUuid("Dev").toString(), character);
            CompoundTag data = new CompoundTag();
            data.m_128365_("Selected", selected);
            CompoundTag file = new CompoundTag();
            file.m_128365_("data", data);
            Path path = gameDir.resolve("saves/" + world + "/data/ji_yue_boss_characters.dat");
            Files.createDirectories(path.getParent());
            NbtIo.m_128944_(file, path.toFile());
        }
        return Launch.start(gameDir, world, "Dev");
    }

    private void start(String character) throws IOException {
        game = start(gameDir, "world" + worlds++, character);
        player = game.player();
        player.m_21153_(10.0F);
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private boolean said(String text) {
        return game.output().stream().anyMatch(line -> line.contains(text));
    }

    private void useBookOf(String spell) {
        ItemStack book = new ItemStack(ItemRegistry.IRON_SPELL_BOOK.get());
        ISpellContainer.createScrollContainer(SpellRegistry.getSpell("irons_spellbooks:" + spell), 1, book);
        player.m_21008_(InteractionHand.MAIN_HAND, book);
        player.useItem(InteractionHand.MAIN_HAND);
    }

    @Test
    void zOpensTheInscriptionTableOnBothSidesAndItStaysOpenFarAway() throws IOException {
        start(null);
        game.client().keyPress(GLFW.GLFW_KEY_Z, 1);
        game.client().keyPress(GLFW.GLFW_KEY_Z, 0);
        game.tick();
        assertInstanceOf(InscriptionTableMenu.class, player.f_36096_);
        assertInstanceOf(InscriptionTableScreen.class, game.client().f_91080_);

        player.m_6021_(player.m_20185_() + 20, player.m_20186_(), player.m_20189_());
        game.tick();
        assertInstanceOf(InscriptionTableMenu.class, player.f_36096_);
    }

    @Test
    void aCharacterCastsItsOwnSchoolFromABookAfterTheCastTimeAndNoOther() throws IOException {
        start("liu_chen_xiang");
        useBookOf("heal");
        game.tick(19);
        assertEquals(10.0F, player.m_21223_());
        game.tick();
        assertEquals(14.0F, player.m_21223_());

        useBookOf("firebolt");
        assertTrue(said("[Dev action bar] 你的角色无法使用「school.irons_spellbooks.fire」的法术！"));
    }

    @Test
    void aPlayerWithoutACharacterCastsNothing() throws IOException {
        start(null);
        useBookOf("heal");
        game.tick(20);
        assertEquals(10.0F, player.m_21223_());
        assertTrue(said("[Dev action bar] 你尚未选择角色，无法施放法术！"));
    }

    @Test
    void theRingCastsAnySchoolAtOnce() throws IOException {
        start(null);
        CuriosApi.getCuriosInventory(player).ifPresent(curios ->
                curios.getCurios().get("curio").getStacks().setStackInSlot(0, new ItemStack(UpgradeItem.ring.get())));
        useBookOf("heal");
        assertEquals(14.0F, player.m_21223_());
    }

    @Test
    void anIronsPotionIsDrunkOverItsUseTimeAndLeavesNoBottle() throws IOException {
        start(null);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.GREATER_HEALING_POTION.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        game.tick(31);
        assertEquals(10.0F, player.m_21223_());
        game.tick();
        assertEquals(18.0F, player.m_21223_());
        assertTrue(player.m_21205_().m_41619_());
    }
}
