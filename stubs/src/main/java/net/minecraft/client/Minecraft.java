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
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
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
    private final net.minecraft.client.renderer.ItemInHandRenderer itemInHandRenderer = new net.minecraft.client.renderer.ItemInHandRenderer();
    private ClientPacketListener connection;
    private MinecraftServer singleplayerServer;
    private ServerPlayer serverPlayer;
    private ViewportEvent.ComputeCameraAngles cameraAngles;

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

    /** A cancelled opening keeps the old screen; otherwise the old one is removed and the new one built at the window's GUI size. */
    public void m_91152_(Screen screen) {
        if (screen != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.Opening(screen))) {
            return;
        }
        if (f_91080_ != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(f_91080_));
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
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
        if (f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        }
        m_91152_(null);
        f_91065_.m_93090_().m_93703_();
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
            f_91074_.updateInput(f_91066_);
            f_91074_.m_8119_();
        }
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame, drawn as nothing: the camera angles, the held items, the HUD overlays in vanilla order, then the open screen. */
    public void render() {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91074_ != null) {
            cameraAngles = new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0);
            MinecraftForge.EVENT_BUS.post(cameraAngles);
            itemInHandRenderer.renderHandsWithItems(f_91074_);
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, overlay.type()))) {
                    if (overlay == VanillaGuiOverlay.BOSS_EVENT_PROGRESS) {
                        f_91065_.m_93090_().m_280652_(graphics);
                    }
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, overlay.type()));
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        }
        if (f_91080_ != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_, graphics))) {
            f_91080_.m_88315_(graphics, 0, 0, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics));
        }
    }

    /** The camera of the last frame, as mods left it. */
    public ViewportEvent.ComputeCameraAngles cameraAngles() {
        return cameraAngles;
    }

    /** The keyboard (action 1 press, 0 release): a press goes to the open screen, else the key's mappings follow it; then mods hear the key. */
    public void keyPress(int key, int action) {
        if (f_91080_ != null && action == 1) {
            f_91080_.m_7933_(key, 0, 0);
        } else {
            setBoundKeysDown(new com.mojang.blaze3d.platform.InputConstants.Key(com.mojang.blaze3d.platform.InputConstants.Type.KEYSYM, key), action != 0);
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.Key(key, 0, action));
    }

    /** The mouse buttons, as the keyboard: the open screen gets the press, else the mappings bound to the button; then mods hear it. */
    public void mouseButton(int button, int action) {
        if (f_91080_ != null && action == 1) {
            f_91080_.m_6375_(0, 0, button);
        } else {
            setBoundKeysDown(new com.mojang.blaze3d.platform.InputConstants.Key(com.mojang.blaze3d.platform.InputConstants.Type.MOUSE, button), action != 0);
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.MouseButton.Post(button, action));
    }

    private void setBoundKeysDown(com.mojang.blaze3d.platform.InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : f_91066_.f_92059_) {
            if (mapping.key().equals(key)) {
                mapping.m_7249_(down);
            }
        }
    }

    /** A right click on a block: the client uses it on its own level, then the server does the same. */
    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.InteractionHand hand, net.minecraft.core.BlockPos pos) {
        net.minecraft.world.InteractionResult result = f_91074_.useItemOn(hand, pos);
        net.minecraft.network.Connection link = connection.m_104910_();
        link.toServer(() -> link.player.useItemOn(hand, pos));
        return result;
    }
}
