// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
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
    private final Map<Entity, Integer> outlines = new LinkedHashMap<>();
    private double mouseX;
    private double mouseY;
    private int rightClickDelay;
    private BlockHitResult hitResult;
    private Entity crosshairPickEntity;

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

    /**
     * A cancelled opening keeps the old screen; otherwise the old one is removed and the new one
     * built at the window's GUI size, with every key binding let go. With no screen left, the key
     * bindings of keyboard keys follow the keys held again.
     */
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
            for (KeyMapping mapping : f_91066_.f_92059_) {
                mapping.release();
            }
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        } else {
            for (KeyMapping mapping : f_91066_.f_92059_) {
                if (mapping.key().type() == InputConstants.Type.KEYSYM) {
                    mapping.hold(window.isKeyDown(mapping.key().value()));
                }
            }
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
        m_91152_(null);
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

    /** Out of the world, back to the title screen. */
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
        m_91152_(new TitleScreen());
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

    /**
     * Packets first, then what vanilla syncs by itself, then the client tick events around the
     * level's tick; before it, with no screen open, the key bindings act on what the crosshair is on.
     */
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
        if (rightClickDelay > 0) {
            rightClickDelay--;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            pick();
            if (f_91080_ == null) {
                handleKeybinds();
            }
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

    /**
     * One frame, drawn as nothing: the camera angles, the entities' glowing outlines, the held items,
     * the HUD overlays in vanilla order (the hotbar's with its stacks and their decorations, the boss
     * bars'), then the open screen, at the cursor.
     */
    public void render() {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91074_ != null) {
            cameraAngles = new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_(), 0);
            MinecraftForge.EVENT_BUS.post(cameraAngles);
            outlines.clear();
            for (Entity entity : f_91073_.m_104735_()) {
                if (m_91314_(entity)) {
                    outlines.put(entity, entity.m_19876_());
                }
            }
            itemInHandRenderer.renderHandsWithItems(f_91074_);
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, overlay.type()))) {
                    if (overlay == VanillaGuiOverlay.HOTBAR) {
                        renderHotbar(graphics);
                    } else if (overlay == VanillaGuiOverlay.BOSS_EVENT_PROGRESS) {
                        f_91065_.m_93090_().m_280652_(graphics);
                    }
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, overlay.type()));
                }
            }
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        }
        if (f_91080_ != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(f_91080_, graphics))) {
            f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics));
        }
    }

    public boolean m_91314_(Entity entity) {
        return entity.m_142038_();
    }

    /** The entities the last frame drew with a glowing outline, each with its outline colour. */
    public Map<Entity, Integer> outlines() {
        return outlines;
    }

    /** The nine hotbar stacks along the bottom and the offhand one left of them. */
    private void renderHotbar(GuiGraphics graphics) {
        int center = window.m_85445_() / 2;
        int y = window.m_85446_() - 19;
        for (int i = 0; i < 9; i++) {
            renderSlot(graphics, center - 88 + i * 20, y, f_91074_.m_150109_().f_35974_.get(i));
        }
        renderSlot(graphics, center - 117, y, f_91074_.m_21206_());
    }

    private void renderSlot(GuiGraphics graphics, int x, int y, ItemStack stack) {
        if (!stack.m_41619_()) {
            graphics.m_280480_(stack, x, y);
            graphics.m_280370_(f_91062_, stack, x, y);
        }
    }

    /** The camera of the last frame, as mods left it. */
    public ViewportEvent.ComputeCameraAngles cameraAngles() {
        return cameraAngles;
    }

    /** The cursor moves to that point of the window, in window pixels. */
    public void mouseMove(double x, double y) {
        mouseX = x / window.guiScale();
        mouseY = y / window.guiScale();
    }

    /** The keyboard (action 1 press, 0 release): a press goes to the open screen, else the key's mappings follow it; then mods hear the key. */
    public void keyPress(int key, int action) {
        window.keyAction(key, action);
        if (f_91080_ != null) {
            if (action != 0) {
                f_91080_.m_7933_(key, 0, 0);
            }
        } else {
            setBoundKeysDown(new InputConstants.Key(InputConstants.Type.KEYSYM, key), action != 0);
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.Key(key, 0, action));
    }

    /** A character typed goes to the open screen. */
    public void charTyped(char codePoint) {
        if (f_91080_ != null) {
            f_91080_.m_5534_(codePoint, 0);
        }
    }

    /** The mouse buttons, as the keyboard: the open screen gets the press and the release at the cursor, else the mappings bound to the button; then mods hear it. */
    public void mouseButton(int button, int action) {
        if (f_91080_ == null) {
            setBoundKeysDown(new InputConstants.Key(InputConstants.Type.MOUSE, button), action != 0);
        } else if (action == 1) {
            f_91080_.m_6375_(mouseX, mouseY, button);
        } else {
            f_91080_.m_6348_(mouseX, mouseY, button);
        }
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.MouseButton.Post(button, action));
    }

    private void setBoundKeysDown(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : f_91066_.f_92059_) {
            if (mapping.key().equals(key)) {
                mapping.m_7249_(down);
            }
        }
    }

    /**
     * The inventory key opens a creative player's inventory. While an item is in use, letting go of
     * the use key releases it; otherwise each attack and use press acts, and a held use key uses again
     * every 4 ticks. A held attack key goes on breaking the block under the crosshair.
     */
    private void handleKeybinds() {
        while (f_91066_.f_92092_.m_90859_()) {
            if (f_91074_.m_7500_()) {
                m_91152_(new CreativeModeInventoryScreen(f_91074_));
            }
        }
        if (f_91074_.m_6117_()) {
            if (!f_91066_.f_92095_.m_90857_()) {
                f_91072_.releaseUsingItem(f_91074_);
            }
            while (f_91066_.f_92096_.m_90859_()) {
            }
            while (f_91066_.f_92095_.m_90859_()) {
            }
        } else {
            while (f_91066_.f_92096_.m_90859_()) {
                startAttack();
            }
            while (f_91066_.f_92095_.m_90859_()) {
                startUseItem();
            }
        }
        if (f_91066_.f_92095_.m_90857_() && rightClickDelay == 0 && !f_91074_.m_6117_()) {
            startUseItem();
        }
        continueAttack(f_91066_.f_92096_.m_90857_());
    }

    /** The entity under the crosshair is attacked, or the block under it starts being broken; the arm swings either way. */
    private void startAttack() {
        if (crosshairPickEntity != null) {
            f_91072_.attack(f_91074_, crosshairPickEntity);
        } else if (hitResult != null) {
            f_91072_.startDestroyBlock(hitResult.m_82425_(), hitResult.m_82434_());
        } else {
            f_91074_.m_36334_();
        }
        f_91074_.m_6674_(InteractionHand.MAIN_HAND);
    }

    /** Not while an item is in use: the attack key held on a block goes on breaking it, with a swing; otherwise a break is let go. */
    private void continueAttack(boolean down) {
        if (f_91074_.m_6117_()) {
            return;
        }
        if (down && crosshairPickEntity == null && hitResult != null) {
            if (f_91072_.continueDestroyBlock(hitResult.m_82425_(), hitResult.m_82434_())) {
                f_91074_.m_6674_(InteractionHand.MAIN_HAND);
            }
        } else {
            f_91072_.m_105276_();
        }
    }

    /**
     * None while a block is being broken. Each hand in turn: the entity under the crosshair takes the
     * click, or the block under it is used, else the item; the first that acts ends it.
     */
    private void startUseItem() {
        if (f_91072_.m_105296_()) {
            return;
        }
        rightClickDelay = 4;
        for (InteractionHand hand : InteractionHand.values()) {
            if (crosshairPickEntity != null) {
                if (acted(f_91072_.interact(f_91074_, crosshairPickEntity, hand), hand)) {
                    return;
                }
            } else if (hitResult != null) {
                InteractionResult result = f_91072_.useItemOn(f_91074_, hand, hitResult);
                if (acted(result, hand) || result == InteractionResult.FAIL) {
                    return;
                }
            }
            if (!f_91074_.m_21120_(hand).m_41619_() && acted(f_91072_.useItem(f_91074_, hand), hand)) {
                return;
            }
        }
    }

    /** Whether the click acted; a success swings that hand. */
    private boolean acted(InteractionResult result, InteractionHand hand) {
        if (result == InteractionResult.SUCCESS) {
            f_91074_.m_6674_(hand);
        }
        return result.m_19077_();
    }

    /**
     * What the crosshair is on: the nearest block (any but air, as a whole cube) within reach (5 for
     * a creative player, else 4.5) along the look, and an entity nearer than that block within 3 (6
     * for a creative player) that is no spectator and can be picked, and is alive if living.
     */
    private void pick() {
        hitResult = null;
        crosshairPickEntity = null;
        Vec3 eye = f_91074_.m_20299_(1.0F);
        double reach = f_91074_.m_7500_() ? 5.0 : 4.5;
        Vec3 end = eye.m_82549_(f_91074_.m_20154_().m_82490_(reach));
        double nearest = 1.0;
        for (int x = (int) Math.floor(Math.min(eye.f_82479_, end.f_82479_)); x <= Math.floor(Math.max(eye.f_82479_, end.f_82479_)); x++) {
            for (int y = (int) Math.floor(Math.min(eye.f_82480_, end.f_82480_)); y <= Math.floor(Math.max(eye.f_82480_, end.f_82480_)); y++) {
                for (int z = (int) Math.floor(Math.min(eye.f_82481_, end.f_82481_)); z <= Math.floor(Math.max(eye.f_82481_, end.f_82481_)); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    Hit hit = f_91073_.m_8055_(pos).m_60795_() ? null : clip(new AABB(pos), eye, end);
                    if (hit != null && hit.fraction() < nearest) {
                        nearest = hit.fraction();
                        hitResult = new BlockHitResult(hit.location(), hit.face(), pos, false);
                    }
                }
            }
        }
        double entityReach = Math.min(nearest * reach, f_91074_.m_7500_() ? 6.0 : 3.0);
        Vec3 entityEnd = eye.m_82549_(f_91074_.m_20154_().m_82490_(entityReach));
        nearest = 1.0;
        for (Entity entity : f_91073_.allEntities()) {
            boolean pickable = entity != f_91074_ && !entity.m_5833_() && entity.m_6087_() && (!(entity instanceof LivingEntity) || entity.m_6084_());
            Hit hit = pickable ? clip(entity.m_20191_(), eye, entityEnd) : null;
            if (hit != null && hit.fraction() < nearest) {
                nearest = hit.fraction();
                crosshairPickEntity = entity;
            }
        }
    }

    private record Hit(double fraction, Vec3 location, Direction face) {
    }

    /** Where the segment first enters the box, and through which face; null if it misses it or starts inside. */
    private static Hit clip(AABB box, Vec3 from, Vec3 to) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        double enter = 0.0;
        double exit = 1.0;
        Direction face = null;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0.0) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return null;
                }
                continue;
            }
            double near = ((delta[axis] > 0 ? min : max)[axis] - start[axis]) / delta[axis];
            double far = ((delta[axis] > 0 ? max : min)[axis] - start[axis]) / delta[axis];
            if (near > enter) {
                enter = near;
                face = faces[axis][delta[axis] > 0 ? 0 : 1];
            }
            exit = Math.min(exit, far);
            if (enter > exit) {
                return null;
            }
        }
        return face == null ? null : new Hit(enter, from.m_82520_(delta[0] * enter, delta[1] * enter, delta[2] * enter), face);
    }
}
