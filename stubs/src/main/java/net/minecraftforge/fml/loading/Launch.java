// Stand-in for the game's start (not served here): the host's part, shared by the Mains and the tests.
package net.minecraftforge.fml.loading;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * Loads the mods (once a JVM), starts a server on a world folder and, on the client, joins it
 * with the local player. Everything printed to a player or the console is kept in order.
 */
public final class Launch {
    private static final List<String> OUTPUT = new CopyOnWriteArrayList<>();
    private static boolean recording;

    private Launch() {}

    public static void print(String line) {
        System.out.println(line);
    }

    /** From the start on, each line written to standard output (logs included) is also kept. */
    private static synchronized void recordConsole() {
        if (recording) {
            return;
        }
        recording = true;
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                console.write(b);
                if (b == '\n') {
                    OUTPUT.add(line.toString(StandardCharsets.UTF_8).replace("\r", ""));
                    line.reset();
                } else {
                    line.write(b);
                }
            }
        }, true, StandardCharsets.UTF_8));
    }

    public static List<String> output() {
        return OUTPUT;
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The client's world lives in saves/<world>, the dedicated server's in <world>. */
    public static Game start(Path gameDir, String worldName, String username) {
        if (!FMLAgent.started()) {
            throw new IllegalStateException("The game must run with the stand-in host as its agent: -javaagent:stubs.jar");
        }
        recordConsole();
        ModLoader.load(gameDir);
        boolean client = FMLEnvironment.dist.isClient();
        Path world = client ? gameDir.resolve("saves").resolve(worldName) : gameDir.resolve(worldName);
        MinecraftServer server = new MinecraftServer(world.toFile(), !client, Launch::print);
        server.start();
        Minecraft minecraft = null;
        if (client) {
            minecraft = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
            minecraft.joinSingleplayer(server, new GameProfile(offlineUuid(username), username));
        }
        return new Game(server, minecraft);
    }

    /** What a test or a Main holds of a running game. */
    public static final class Game {
        private final MinecraftServer server;
        private final Minecraft client;

        Game(MinecraftServer server, Minecraft client) {
            this.server = server;
            this.client = client;
        }

        public MinecraftServer server() {
            return server;
        }

        public ServerLevel level() {
            return server.m_129783_();
        }

        public Minecraft client() {
            return client;
        }

        /** The local player's server player; null on a dedicated server. */
        public ServerPlayer player() {
            return client == null ? null : client.serverPlayer();
        }

        public List<String> output() {
            return OUTPUT;
        }

        public void tick() {
            server.m_5705_();
            if (client != null) {
                client.tick();
                client.render();
            }
        }

        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                tick();
            }
        }

        /** What the player types in chat (a command when it starts with /), or a console command on a dedicated server. */
        public void input(String line) {
            if (client == null) {
                server.m_129892_().m_230957_(server.m_129893_(), line);
            } else if (line.startsWith("/")) {
                ServerPlayer player = player();
                server.m_129892_().m_230957_(player.m_20203_(), line);
            } else {
                server.m_6846_().m_240416_(Component.m_237113_("<" + player().m_36316_().getName() + "> " + line), false);
            }
        }

        /** A remote player joins a dedicated server. */
        public ServerPlayer join(String name) {
            ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(offlineUuid(name), name));
            server.m_6846_().placeNewPlayer(new Connection(false), player);
            return player;
        }

        /** The client asks to respawn after death; the server makes the new player. */
        public ServerPlayer respawn(ServerPlayer dead) {
            return server.m_6846_().m_11236_(dead, false);
        }

        public void stop() {
            server.stop();
            if (client != null) {
                client.leaveWorld();
            }
        }
    }
}
