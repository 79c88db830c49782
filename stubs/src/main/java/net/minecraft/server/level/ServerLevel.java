// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;
    private final File regionFile;

    /** The level's saved data is kept in dataFolder, its blocks and entities beside it in region/<dimension>.dat. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
        this.regionFile = new File(dataFolder.getParentFile(), "region/" + dimension.m_135782_().m_135815_() + ".dat");
    }

    /**
     * What the game keeps in its chunks: each block placed, each block entity through its own
     * save (with its id and position), and each entity the level keeps through its own save (with
     * its type id); players are saved by the player list.
     */
    public void save() {
        CompoundTag tag = new CompoundTag();
        ListTag blockList = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag block = NbtUtils.writeBlockState(state);
            block.m_128356_("Pos", pos);
            blockList.add(block);
        });
        tag.m_128365_("Blocks", blockList);
        ListTag blockEntityList = new ListTag();
        for (BlockEntity blockEntity : blockEntities.values()) {
            CompoundTag saved = blockEntity.m_187482_();
            saved.m_128359_("id", String.valueOf(ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(blockEntity.m_58903_())));
            saved.m_128405_("x", blockEntity.m_58899_().m_123341_());
            saved.m_128405_("y", blockEntity.m_58899_().m_123342_());
            saved.m_128405_("z", blockEntity.m_58899_().m_123343_());
            blockEntityList.add(saved);
        }
        tag.m_128365_("BlockEntities", blockEntityList);
        ListTag entityList = new ListTag();
        for (Entity entity : entities.values()) {
            if (!entity.m_213877_() && entity.m_6095_().m_20584_()) {
                CompoundTag saved = new CompoundTag();
                saved.m_128359_("id", String.valueOf(EntityType.m_20613_(entity.m_6095_())));
                entityList.add(entity.m_20240_(saved));
            }
        }
        tag.m_128365_("Entities", entityList);
        regionFile.getParentFile().mkdirs();
        try {
            NbtIo.m_128944_(tag, regionFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Loads what save kept, as chunks load: the blocks as they were (nothing is placed or told),
     * each block entity made by its type and read by its own load, then each entity made by its
     * type, read by its own load and joined to the level. An unknown id is skipped.
     */
    public void load() {
        if (!regionFile.isFile()) {
            return;
        }
        CompoundTag tag;
        try {
            tag = NbtIo.m_128937_(regionFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ListTag blockList = tag.m_128437_("Blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag block = blockList.m_128728_(i);
            blocks.put(block.m_128454_("Pos"), NbtUtils.readBlockState(block));
        }
        ListTag blockEntityList = tag.m_128437_("BlockEntities", 10);
        for (int i = 0; i < blockEntityList.size(); i++) {
            CompoundTag saved = blockEntityList.m_128728_(i);
            BlockPos pos = new BlockPos(saved.m_128451_("x"), saved.m_128451_("y"), saved.m_128451_("z"));
            BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(saved.m_128461_("id")));
            BlockEntity blockEntity = type == null ? null : type.m_155264_(pos, m_8055_(pos));
            if (blockEntity != null) {
                blockEntity.m_142466_(saved);
                m_151523_(blockEntity);
            }
        }
        ListTag entityList = tag.m_128437_("Entities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            CompoundTag saved = entityList.m_128728_(i);
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(saved.m_128461_("id")));
            Entity entity = type == null ? null : type.m_20615_(this);
            if (entity != null) {
                entity.m_20258_(saved);
                m_7967_(entity);
            }
        }
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    /** The client sees the same blocks, as vanilla's chunk updates would show it. */
    public java.util.Map<Long, net.minecraft.world.level.block.state.BlockState> sharedBlocks() {
        return blocks;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Takes the entity in unless Forge's join event is cancelled; every player of the level tracks it, as each tracks all its entities. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        super.m_7967_(entity);
        players.forEach(entity::m_6457_);
        return true;
    }

    /** The living (or otherwise matching) entities of the type. */
    public <T extends Entity> List<? extends T> m_143280_(net.minecraft.world.entity.EntityType<T> type, java.util.function.Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : allEntities()) {
            if (entity.m_6095_() == type && !entity.m_213877_()) {
                @SuppressWarnings("unchecked") T typed = (T) entity;
                if (filter.test(typed)) {
                    found.add(typed);
                }
            }
        }
        return found;
    }

    public void m_8834_(ServerPlayer player) {
        player.setLevel(this);
        if (!players.contains(player)) {
            players.add(player);
            entities.values().forEach(entity -> entity.m_6457_(player));
        }
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this));
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) {
            entities.values().forEach(entity -> entity.m_6452_(player));
        }
    }

    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (ServerPlayer player : players) {
            if (player != except && player.m_20275_(x, y, z) < range * range) {
                player.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), source, x, y, z, volume, pitch, 0L));
            }
        }
    }

    /** Particles are not drawn; says how many players within 32 blocks would see them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int seen = 0;
        for (ServerPlayer player : players) {
            if (player.m_20275_(x, y, z) < 1024.0) {
                seen++;
            }
        }
        return seen;
    }

    public Iterable<Entity> m_8583_() {
        return allEntities();
    }

    public Entity m_8791_(UUID uuid) {
        return entityByUuid(uuid);
    }

    /** Level tick events around the ticks of the non-player entities; removed ones leave, and its players stop tracking them. */
    public void m_8793_(BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this, haveTime));
        gameTime++;
        for (Entity entity : new ArrayList<>(entities.values())) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
        entities.values().removeIf(entity -> {
            if (entity.m_213877_()) {
                players.forEach(entity::m_6452_);
                entity.onRemovedFromWorld();
                return true;
            }
            return false;
        });
        tickBlockEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this, haveTime));
    }
}
