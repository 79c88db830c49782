// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The players online; each one's data is read from and written to playerdata/<uuid>.dat. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Operators are kept only in memory, so they are lost on restart; Minecraft keeps them in
     * ops.json.
     */
    private final Set<UUID> ops = new HashSet<>();
    private final File playerDataFolder;

    public PlayerList(MinecraftServer server, File worldFolder) {
        this.server = server;
        this.playerDataFolder = new File(worldFolder, "playerdata");
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public int m_11309_() {
        return players.size();
    }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer player : players) {
            if (player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer player : players) {
            if (player.m_36316_().getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public void m_240416_(Component message, boolean overlay) {
        server.m_213846_(message);
        for (ServerPlayer player : players) {
            // The overlay flag is ignored, so each player gets the message as chat; Minecraft
            // shows an overlay message above the hotbar instead.
            player.m_213846_(message);
        }
    }

    public void op(UUID player) {
        ops.add(player);
    }

    public void deop(UUID player) {
        ops.remove(player);
    }

    public boolean isOp(UUID player) {
        return ops.contains(player);
    }

    /** Reads the saved data, if any, puts the player in its level, and posts PlayerLoggedInEvent. */
    public void placeNewPlayer(Connection connection, ServerPlayer player) {
        File file = new File(playerDataFolder, player.m_20149_() + ".dat");
        ServerLevel level = server.m_129783_();
        if (file.exists()) {
            try {
                player.m_20258_(NbtIo.m_128937_(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            // A player with no saved file goes to a fixed point; Minecraft places it near the
            // world spawn.
            player.m_6034_(0.5, -61.0, 0.5);
        }
        player.f_8906_ = new ServerGamePacketListenerImpl(connection, player);
        players.add(player);
        level.m_8834_(player);
        server.print(player.m_36316_().getName() + " joined the game");
        MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.OnDatapackSyncEvent(this, player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A player leaves: mods hear it, a menu still open is closed, and the player is saved. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9230_();
        save(player);
        player.m_284548_().removePlayer(player);
        players.remove(player);
        server.print(player.m_36316_().getName() + " left the game");
    }

    public void save(ServerPlayer player) {
        playerDataFolder.mkdirs();
        try {
            NbtIo.m_128944_(player.m_20240_(new CompoundTag()), new File(playerDataFolder, player.m_20149_() + ".dat"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    /** A new player for the old one, at its respawn point or the world spawn; the old one is gone. */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_284548_().removePlayer(old);
        ServerLevel level = server.m_129880_(old.m_8963_());
        if (level == null) {
            level = server.m_129783_();
        }
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.f_8906_ = old.f_8906_;
        player.f_8906_.f_9743_ = player;
        player.f_8906_.connection().player = player;
        player.m_20234_(old.m_19879_());
        player.m_9015_(old, keepEverything);
        // The respawn point is used without checking that its bed or anchor still stands;
        // Minecraft checks it and falls back to the world spawn.
        BlockPos spawn = player.m_8961_();
        if (spawn != null) {
            player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_() + 0.1, spawn.m_123343_() + 0.5, player.m_8962_(), 0.0F);
        } else {
            player.m_6034_(0.5, -61.0, 0.5);
        }
        level.m_8834_(player);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }
}
