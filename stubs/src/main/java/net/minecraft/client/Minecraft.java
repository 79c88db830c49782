// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The client: nothing is drawn; it keeps its level, its player and its connection, and ticks. */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final net.minecraft.client.gui.Gui f_91065_ = new net.minecraft.client.gui.Gui();
    public final Options f_91066_ = new Options();
    public MultiPlayerGameMode f_91072_;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private ServerPlayer serverPlayer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Runs the task on the client's next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void m_6937_(Runnable task) {
        tasks.add(task);
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** The old screen is removed; the new one is built at the window's GUI size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public MinecraftServer m_91092_() {
        return singleplayerServer;
    }

    /** Joins the integrated server as the given profile. */
    public ServerPlayer joinSingleplayer(MinecraftServer server, GameProfile profile) {
        singleplayerServer = server;
        Connection link = new Connection(true);
        connection = new ClientPacketListener(link);
        serverPlayer = new ServerPlayer(server, server.m_129783_(), profile);
        server.m_6846_().op(profile.getId());
        server.m_6846_().placeNewPlayer(link, serverPlayer);
        f_91073_ = new ClientLevel(serverPlayer.m_9236_().m_46472_());
        f_91074_ = new LocalPlayer(f_91073_, profile, connection);
        f_91072_ = new MultiPlayerGameMode();
        f_91073_.addPlayer(f_91074_);
        syncFromServer();
        return serverPlayer;
    }

    public void leaveWorld() {
        m_91152_(null);
        f_91074_ = null;
        f_91073_ = null;
        f_91072_ = null;
        connection = null;
        singleplayerServer = null;
        serverPlayer = null;
    }

    /** The server player that stands for this client now (it changes on respawn). */
    public ServerPlayer serverPlayer() {
        return serverPlayer == null ? null : (ServerPlayer) connection.m_104910_().player;
    }

    private void syncFromServer() {
        ServerPlayer current = serverPlayer();
        if (current == null) {
            return;
        }
        f_91074_.syncFrom(current);
        f_91073_.syncFrom(current.m_284548_());
    }

    /** Packets first, then what vanilla syncs by itself, then the client tick events around the level's tick. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (connection != null) {
            connection.m_104910_().processClientbound();
        }
        if (connection != null) {
            syncFromServer();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tickEntities();
            f_91074_.m_8119_();
        }
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
