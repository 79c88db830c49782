/*
 * Tests the mod under a dedicated server launch. The first test starts a world in a temporary game
 * directory, joins a player and checks the forced game mode, the x position, the particle call,
 * and that a player file exists after stop. The second test feeds one console line through
 * System.in to the server entry point and reads the shared output list for the result.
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in its own JVM, started with the launch target forgeserver. */
class JiyuefixServerTest {
    @TempDir
    Path gameDir;

    @Test
    void dedicatedServerLetsAPlayerJoinAndPatchesParticles() {
        // The class only works under the dedicated-server dist, so this check fails first when it
        // is run any other way.
        assertEquals(Dist.DEDICATED_SERVER, FMLEnvironment.dist);
        Launch.Game game = Launch.start(gameDir, "world", null);
        ServerPlayer player = game.join("Alex");
        assertEquals(GameType.ADVENTURE, player.gameMode());
        // This is the same x that the single-player test expects after the first-join teleport.
        assertEquals(-5.186, player.m_20185_());
        // A false result here is how these tests detect that the particle method returns at once.
        assertFalse(MobEffectsVFX.spawnParticles(player));
        game.stop();
        // The file is looked up only after stop, under the offline UUID built from the name.
        assertTrue(gameDir.resolve("world/playerdata/" + Launch.offlineUuid("Alex") + ".dat").toFile().exists());
    }

    @Test
    void dedicatedMainRunsConsoleCommandsThroughBrigadierAndStops() throws Exception {
        InputStream stdin = System.in;
        // The list size is saved so that output from earlier tests is skipped when the new lines
        // are read.
        int before = Launch.output().size();
        System.setIn(new ByteArrayInputStream("nosuchcommand\n".getBytes(StandardCharsets.UTF_8)));
        try {
            net.minecraft.server.Main.main(new String[]{"--gameDir", gameDir.toString()});
        } finally {
            // Restored in finally, so later tests read the real stdin even if main throws.
            System.setIn(stdin);
        }
        String printed = String.join("\n", Launch.output().subList(before, Launch.output().size()));
        assertTrue(printed.contains("[Server] Unknown command at position 0: <--[HERE]"), printed);
        // No stop command is fed, yet the output must end with Stopped, so main is expected to
        // stop by itself once the input runs out.
        assertTrue(printed.endsWith("Stopped"), printed);
    }
}
