// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of a level: its own entities, made from the server's and kept in step with them. */
public class ClientLevel extends Level {
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }

    /** Only a sound the local player causes is played here; the server sends the rest. */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == Minecraft.m_91087_().f_91074_) {
            Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch, x, y, z));
        }
    }

    /** What a frame draws: the entities and the players. */
    public Iterable<Entity> m_104735_() {
        List<Entity> all = new ArrayList<>(entities.values());
        all.addAll(players);
        return all;
    }

    /** The client's blocks are the server's, as its chunk updates show them: a change made on the client waits for the server's. */
    @Override
    public boolean m_7731_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, int flags) {
        return false;
    }

    public void addPlayer(AbstractClientPlayer player) {
        players.add(player);
    }

    /** Copies game time and each non-player entity the server has: new ones are made, gone ones removed. */
    public void syncFrom(ServerLevel server) {
        gameTime = server.m_46467_();
        blocks = server.sharedBlocks();
        copyBlockEntitiesFrom(server);
        Set<Integer> seen = new HashSet<>();
        for (Entity source : server.allEntities()) {
            if (source instanceof Player) {
                continue;
            }
            seen.add(source.m_19879_());
            Entity copy = entities.get(source.m_19879_());
            if (copy == null) {
                copy = source.m_6095_().m_20615_(this);
                if (copy == null) {
                    continue;
                }
                copy.m_20234_(source.m_19879_());
                copy.m_20084_(source.m_20148_());
                entities.put(copy.m_19879_(), copy);
            }
            copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_());
            copy.m_20256_(source.m_20184_());
            copy.m_20088_().copyFrom(source.m_20088_());
            if (source instanceof net.minecraft.world.entity.LivingEntity living && copy instanceof net.minecraft.world.entity.LivingEntity copied) {
                copied.m_21204_().m_22168_(living.m_21204_().m_22180_());
            }
        }
        entities.values().removeIf(e -> {
            if (!seen.contains(e.m_19879_())) {
                e.m_142687_(Entity.RemovalReason.DISCARDED);
                return true;
            }
            return false;
        });
    }

    public void tickEntities() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        tickBlockEntities();
    }
}
