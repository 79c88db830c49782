/*
 * Starts a server with no player and types commands at its console. Each of the three player-only
 * subcommands must print the player-only refusal exactly once. remove_boss still runs there and
 * reports zero bosses removed.
 */
package top.jaldelor.yue_heng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in its own JVM, started with the launch target forgeserver. */
class YueHengServerTest {
    @TempDir
    Path gameDir;

    @Test
    void theConsoleIsRefusedThePlayerOnlyCommands() {
        Launch.Game game = Launch.start(gameDir, "world", null);
        for (String command : new String[] {"spawn_boss", "zhuque", "baihu"}) {
            // Marks where this command's output begins, so a refusal printed for an earlier
            // command is not counted again.
            int before = game.output().size();
            game.input("yue_heng " + command);
            assertEquals(1, game.output().subList(before, game.output().size()).stream().filter(line -> line.contains("该命令只能由玩家执行")).count());
        }
        game.input("yue_heng remove_boss");
        assertTrue(game.output().get(game.output().size() - 1).contains("已移除 0 个月珩BOSS"));
        game.stop();
    }
}
