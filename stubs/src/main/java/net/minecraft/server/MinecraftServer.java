// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * One overworld, its players and its commands, ticked by whoever runs it; what reaches the
 * console is printed.
 */
public class MinecraftServer implements CommandSource {
    private final File worldFolder;
    private final boolean dedicated;
    private final Consumer<String> output;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    private Commands commands;
    private PlayerList playerList;
    private Thread serverThread;
    private int tickCount;
    private boolean running;

    public MinecraftServer(File worldFolder, boolean dedicated, Consumer<String> output) {
        this.worldFolder = worldFolder;
        this.dedicated = dedicated;
        this.output = output;
    }

    public void print(String line) {
        output.accept(line);
    }

    public File worldFolder() {
        return worldFolder;
    }

    /** Levels, commands, server configs and the start events, on the calling thread, which becomes the server thread. */
    public void start() {
        // Minecraft starts its own server thread and ticks it about twenty times a second; here
        // nothing ticks until the caller calls the tick method, and tasks from other threads wait
        // for that tick.
        serverThread = Thread.currentThread();
        ServerLifecycleHooks.setCurrentServer(this);
        worldFolder.mkdirs();
        // Only the overworld is made here; Minecraft also creates the Nether and the End.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, new File(worldFolder, "data")));
        playerList = new PlayerList(this, worldFolder);
        levels.values().forEach(level -> MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.LevelEvent.Load(level)));
        commands = new Commands();
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        ResourceManager resources = new ResourceManager(dataRoots());
        recipes.reloadNow(resources);
        reload.getListeners().forEach(listener -> listener.reloadNow(resources));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        ConfigTracker.loadConfigs(ModConfig.Type.SERVER, new File(worldFolder, "serverconfig").toPath());
        levels.values().forEach(ServerLevel::load);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        running = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** The mods' data, then each data pack in the world's datapacks folder (a folder with a pack.mcmeta), by name. */
    private java.util.List<java.nio.file.Path> dataRoots() {
        java.util.List<java.nio.file.Path> roots = new java.util.ArrayList<>(ModLoader.roots());
        File[] packs = new File(worldFolder, "datapacks").listFiles(pack -> new File(pack, "pack.mcmeta").isFile());
        if (packs != null) {
            java.util.Arrays.sort(packs);
            for (File pack : packs) {
                roots.add(pack.toPath());
            }
        }
        return roots;
    }

    public net.minecraft.world.item.crafting.RecipeManager getRecipeManager() {
        return recipes;
    }

    public boolean isRunning() {
        return running;
    }

    /** Server tick events around the level ticks, then the players' ticks. */
    public void m_5705_() {
        // No autosave happens here; Minecraft saves everything every 6000 ticks.
        tickCount++;
        runTasks();
        for (ServerPlayer player : playerList.m_11314_()) {
            player.f_8906_.connection().processServerbound();
        }
        ConfigTracker.checkForChanges();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerLevel level : levels.values()) {
            level.m_8793_(() -> true);
        }
        for (ServerPlayer player : java.util.List.copyOf(playerList.m_11314_())) {
            player.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    private void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    /** Saves the players, then each level's blocks, entities and saved data, then posts the stop events. */
    public void stop() {
        if (!running) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerPlayer player : java.util.List.copyOf(playerList.m_11314_())) {
            playerList.remove(player);
        }
        for (ServerLevel level : levels.values()) {
            level.save();
            level.m_8895_().m_78151_();
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.level.LevelEvent.Unload(level));
        }
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        ConfigTracker.unloadConfigs(ModConfig.Type.SERVER);
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Runs at once on the server thread, else at the start of the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public boolean m_6982_() {
        return dedicated;
    }

    public int m_129921_() {
        return tickCount;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public int m_7416_() {
        return playerList.m_11309_();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    public CommandSourceStack m_129893_() {
        ServerLevel overworld = m_129783_();
        // The position is fixed here; Minecraft uses the overworld's spawn point, or the origin
        // without an overworld, and names the source Server.
        return new CommandSourceStack(this, new Vec3(0.5, -61.0, 0.5), overworld, 4, this, null, false);
    }

    @Override
    public void m_213846_(Component message) {
        // Minecraft only logs the plain text; here it goes to the output consumer with a prefix.
        print("[Server] " + message.getString());
    }

    @Override
    public boolean m_6999_() {
        return true;
    }

    @Override
    public boolean m_7028_() {
        return true;
    }

    @Override
    public boolean m_6102_() {
        // Always true here; a dedicated Minecraft server reads it from broadcast-console-to-ops in
        // its properties.
        return true;
    }
}
