/*
 * Exercises the mod in single-player worlds, each started in a temporary directory. It covers the
 * first-join teleport and spawn point, which run once and are remembered by a flag in the player's
 * persisted data, and the adventure mode forced on each login. It also covers carrying that data
 * across respawn, the particle early return, and the client main loop reading typed chat and
 * commands from System.in. Each test starts and stops its own game, and the restart test reopens
 * the same world name so saved data is read back.
 */
package cn.renralia.jiyuefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.github.darksonic300.mob_effect_vfx.MobEffectsVFX;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JiyuefixTest {
    @TempDir
    Path gameDir;

    /**
     * Reads the PlayerPersisted compound inside the player's persistent data, which is where the
     * first-join flag is kept.
     */
    private static CompoundTag persisted(ServerPlayer player) {
        return player.getPersistentData().m_128469_("PlayerPersisted");
    }

    @Test
    void firstJoinTeleportsOnceAndLaterLoginsOnlySetAdventure() {
        Launch.Game game = Launch.start(gameDir, "world", "Dev");
        ServerPlayer player = game.player();
        assertEquals(GameType.ADVENTURE, player.gameMode());
        assertEquals(-5.186, player.m_20185_());
        assertEquals(-61.0, player.m_20186_());
        assertEquals(0.3, player.m_20189_());
        // The spawn block is the floor of the teleport position: x -5.186 floors to -6, y stays
        // -61, and z 0.3 floors to 0.
        assertEquals(new BlockPos(-6, -61, 0), player.m_8961_());
        assertTrue(player.m_8964_());
        assertEquals(Level.f_46428_, player.m_8963_());
        assertTrue(persisted(player).m_128471_("jiyuefix.first_join_spawned"));

        // The player is moved and switched to survival before the stop, so the restart can show
        // that the teleport is not repeated while the game mode is still forced back.
        player.m_6034_(10.0, -60.0, 10.0);
        player.m_143403_(GameType.SURVIVAL);
        game.stop();

        // The same world name is used, so the saved flag and position are loaded again.
        Launch.Game again = Launch.start(gameDir, "world", "Dev");
        ServerPlayer back = again.player();
        assertEquals(GameType.ADVENTURE, back.gameMode());
        // x and z stay at 10, which shows the first-join teleport did not run a second time.
        assertEquals(10.0, back.m_20185_());
        assertEquals(10.0, back.m_20189_());
        again.stop();
    }

    @Test
    void respawnCarriesPersistedDataUnlessEmpty() {
        Launch.Game game = Launch.start(gameDir, "world", "Dev");
        ServerPlayer player = game.player();
        player.m_6074_();
        ServerPlayer respawned = game.respawn(player);
        // The flag survives death, so the persisted compound reaches the new player object.
        assertTrue(persisted(respawned).m_128471_("jiyuefix.first_join_spawned"));

        // With its only key removed the compound is empty, and after the next respawn it must
        // still be empty rather than regain the flag.
        persisted(respawned).m_128473_("jiyuefix.first_join_spawned");
        respawned.m_6074_();
        ServerPlayer again = game.respawn(respawned);
        assertTrue(persisted(again).m_128456_());
        game.stop();
    }

    @Test
    void transformerMakesMobEffectParticlesReturnAtOnce() {
        Launch.Game game = Launch.start(gameDir, "world", "Dev");
        assertTrue(game.player().m_6084_());
        assertFalse(MobEffectsVFX.spawnParticles(game.player()));
        game.stop();
    }

    @Test
    void singlePlayerMainRunsTypedCommandsThroughBrigadierAndStops() throws Exception {
        InputStream stdin = System.in;
        int before = Launch.output().size();
        // Three input lines: plain chat, an unknown slash command, and stop, which ends the loop
        // so main returns.
        System.setIn(new ByteArrayInputStream("hello\n/nosuchcommand\nstop\n".getBytes(StandardCharsets.UTF_8)));
        try {
            net.minecraft.client.main.Main.main(new String[]{"--gameDir", gameDir.toString(), "--username", "Steve"});
        } finally {
            System.setIn(stdin);
        }
        String printed = String.join("\n", Launch.output().subList(before, Launch.output().size()));
        assertTrue(ModList.get().isLoaded("jiyuefix"));
        assertTrue(printed.contains("Steve joined the game"), printed);
        assertTrue(printed.contains("<Steve> hello"), printed);
        // Unlike the console case, the error here names the player as its source.
        assertTrue(printed.contains("[Steve] Unknown command at position 0: <--[HERE]"), printed);
        assertTrue(printed.contains("Steve left the game"), printed);
        // Single-player worlds are saved under saves/, unlike the dedicated server's world
        // directory.
        assertTrue(gameDir.resolve("saves/world/playerdata/" + Launch.offlineUuid("Steve") + ".dat").toFile().exists());
    }
}
