/*
 * Starts a dedicated server in a temporary folder and checks that the six mods load. With a joined
 * player it tries Justice's hit on a HAN_LIAN mob and the compass waypoint packet. It then stops
 * the server and scans the JVM's class-loading log for client classes. The log is read only after
 * game.stop(), so it covers the whole run.
 */
package org.lr.ji_yue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lr.ji_yue.item.compass.WaypointCompass;
import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.compass.AddWaypointPacket;

/** Runs in its own JVM, started with the launch target forgeserver and the JVM's class-loading log. */
class JiYueServerTest {
    @TempDir
    Path gameDir;

    @Test
    void dedicatedServerKeepsServerRulesAndItemsAndLoadsNoClientClass() throws Exception {
        // The test fails at once if the JVM was not launched as a dedicated server.
        assertEquals(Dist.DEDICATED_SERVER, FMLEnvironment.dist);
        // No player name is passed; the player joins afterwards through game.join.
        Launch.Game game = Launch.start(gameDir, "world", null);
        for (String mod : List.of("jiyuefix", "ji_yue_weapon", "timeless_moonglow_custom_modifications", "ji_yue", "long_book", "yue_heng")) {
            assertTrue(ModList.get().isLoaded(mod), mod);
        }
        ServerPlayer player = game.join("Alex");
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, new ItemStack(Main.justice.get()));
        player.m_21153_(10);
        Mob target = Main.HAN_LIAN.get().m_20615_(game.level());
        target.m_6034_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        game.level().m_7967_(target);
        player.m_5706_(target);
        // Whether the hit heals or costs a point, the value must move away from 10.
        assertNotEquals(10, player.m_21223_(), "Justice's hit rule heals or costs a point");
        game.tick(20);

        ItemStack compass = new ItemStack(Main.compass.get());
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, compass);
        player.m_20260_(true);
        player.useItem(InteractionHand.MAIN_HAND);
        // The remote client's naming screen sends the name it was given.
        NetworkHandler.INSTANCE.sendToServer(player.f_8906_.connection(), new AddWaypointPacket(InteractionHand.MAIN_HAND, player.m_20183_(), player.m_9236_().m_46472_(), "home"));
        game.tick();
        // The name sent in the packet is saved on the compass stack as its first waypoint.
        assertEquals("home", WaypointCompass.getWaypoints(compass).get(0).name);
        game.stop();

        Path log = Path.of("target/dedicated-server-classes.log");
        // Matching " net.minecraft.client." with a leading space catches only lines naming a class
        // in that package, and any such lines become the failure message.
        List<String> client = Files.readAllLines(log).stream().filter(line -> line.contains(" net.minecraft.client.")).toList();
        assertTrue(client.isEmpty(), String.join("\n", client));
    }
}
