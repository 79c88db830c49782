// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** One dimension: its blocks, entities and game time. */
public abstract class Level implements BlockGetter, LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected Map<Long, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final net.minecraft.core.RegistryAccess registryAccess = new net.minecraft.core.RegistryAccess() {
    };
    protected long gameTime;
    protected final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, Runnable> blockEntityTickers = new LinkedHashMap<>();
    /** On the server, how often each block entity's block was sent as updated; in a client copy, how many of those it has read. */
    private final Map<Long, Integer> blockEntityUpdates = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    public abstract MinecraftServer m_7654_();

    /** The registries a recipe's result may read. */
    public net.minecraft.core.RegistryAccess m_9598_() {
        return registryAccess;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /** A flat world where nothing was placed: bedrock at -64, dirt at -63, grass at -62, air above. */
    public BlockState m_8055_(BlockPos pos) {
        BlockState placed = blocks.get(pos.m_121878_());
        if (placed != null) {
            return placed;
        }
        return switch (pos.m_123342_()) {
            case -64 -> Blocks.f_50752_.m_49966_();
            case -63 -> Blocks.f_50493_.m_49966_();
            case -62 -> Blocks.f_50440_.m_49966_();
            default -> Blocks.f_50016_.m_49966_();
        };
    }

    /**
     * On the server the old block's onRemove and the new one's onPlace run; the new block's block
     * entity is made (or kept, if the block stays); flag 2 sends the change to clients, flag 1
     * tells the six neighbours.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        blocks.put(pos.m_121878_(), state);
        if (!f_46443_) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
            state.m_60734_().m_6807_(state, this, pos, old, false);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock && m_8055_(pos) == state) {
            BlockEntity blockEntity = m_7702_(pos);
            if (blockEntity == null) {
                blockEntity = entityBlock.m_142194_(pos, state);
                if (blockEntity != null) {
                    m_151523_(blockEntity);
                }
            } else {
                blockEntity.m_155250_(state);
                updateTicker(blockEntity);
            }
        }
        if ((flags & 2) != 0) {
            m_7260_(pos, old, state, flags);
        }
        if ((flags & 1) != 0) {
            m_46672_(pos, old.m_60734_());
        }
        return true;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    /** Joins the level at its position, if the block there has a block entity; onLoad runs. */
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        if (!(m_8055_(pos).m_60734_() instanceof EntityBlock)) {
            return;
        }
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        BlockEntity old = blockEntities.put(pos.m_121878_(), blockEntity);
        if (old != null && old != blockEntity) {
            old.m_7651_();
        }
        updateTicker(blockEntity);
        blockEntity.onLoad();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos.m_121878_());
        blockEntityTickers.remove(pos.m_121878_());
        blockEntityUpdates.remove(pos.m_121878_());
        if (removed != null) {
            removed.m_7651_();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateTicker(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        BlockState state = m_8055_(pos);
        BlockEntityTicker ticker = state.m_60734_() instanceof EntityBlock entityBlock ? entityBlock.m_142354_(this, state, blockEntity.m_58903_()) : null;
        if (ticker == null) {
            blockEntityTickers.remove(pos.m_121878_());
            return;
        }
        blockEntityTickers.put(pos.m_121878_(), () -> {
            BlockState now = m_8055_(pos);
            if (m_7702_(pos) == blockEntity && blockEntity.m_58903_().m_155262_(now)) {
                ticker.m_155252_(this, pos, now, blockEntity);
            }
        });
    }

    /** Each block entity that has a ticker, in the order they joined. */
    public void tickBlockEntities() {
        for (Runnable ticker : List.copyOf(blockEntityTickers.values())) {
            ticker.run();
        }
    }

    /** Every position from the bottom of the world up to, not including, this height holds blocks. */
    public int m_151558_() {
        return 320;
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }

    /** The block at pos goes to the clients: a block entity there has its update packet read by its client copies. */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        if (!f_46443_ && blockEntities.containsKey(pos.m_121878_())) {
            blockEntityUpdates.merge(pos.m_121878_(), 1, Integer::sum);
        }
    }

    /** On the server, each neighbour (west, east, down, up, north, south) hears that the block at pos changed. */
    public void m_46672_(BlockPos pos, Block block) {
        if (f_46443_) {
            return;
        }
        for (Direction direction : new Direction[] {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH}) {
            BlockPos neighbor = pos.m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_());
            BlockState state = m_8055_(neighbor);
            state.m_60734_().m_6861_(state, this, neighbor, block, pos, false);
        }
    }

    /** The signal the block at pos gives toward direction; a redstone conductor also carries the strongest signal put straight into it. */
    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = m_8055_(pos);
        int signal = state.m_60734_().m_6378_(state, this, pos, direction);
        if (state.m_60796_(this, pos)) {
            for (Direction side : Direction.values()) {
                BlockPos from = pos.m_7918_(side.m_122429_(), side.m_122430_(), side.m_122431_());
                BlockState source = m_8055_(from);
                signal = Math.max(signal, source.m_60734_().m_6376_(source, this, from, side));
            }
        }
        return signal;
    }

    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (getSignal(pos.m_7918_(direction.m_122429_(), direction.m_122430_(), direction.m_122431_()), direction) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The client's side of what vanilla sends with chunks and block updates: a copy of each of the
     * source level's block entities, made by its type and filled from its update tag; a copy whose
     * block was sent as updated since reads the update packet; copies whose original is gone go.
     */
    public void copyBlockEntitiesFrom(Level source) {
        for (Long key : List.copyOf(blockEntities.keySet())) {
            if (!source.blockEntities.containsKey(key)) {
                m_46747_(BlockPos.m_122022_(key));
            }
        }
        for (BlockEntity original : List.copyOf(source.blockEntities.values())) {
            BlockPos pos = original.m_58899_();
            int sent = source.blockEntityUpdates.getOrDefault(pos.m_121878_(), 0);
            BlockEntity copy = m_7702_(pos);
            if (copy == null || copy.m_58903_() != original.m_58903_()) {
                copy = original.m_58903_().m_155264_(pos, m_8055_(pos));
                if (copy != null) {
                    copy.m_142339_(this);
                    copy.handleUpdateTag(original.m_5995_());
                    m_151523_(copy);
                    blockEntityUpdates.put(pos.m_121878_(), sent);
                }
                continue;
            }
            if (copy.m_58900_() != m_8055_(pos)) {
                copy.m_155250_(m_8055_(pos));
                updateTicker(copy);
            }
            if (blockEntityUpdates.getOrDefault(pos.m_121878_(), 0) != sent) {
                blockEntityUpdates.put(pos.m_121878_(), sent);
                if (original.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
                    copy.onDataPacket(null, packet);
                }
            }
        }
    }

    public int m_141937_() {
        return -64;
    }

    /** The first position above the highest block that stops motion in that column. */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = 319; y >= m_141937_(); y--) {
            if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).blocksMotion()) {
                return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
            }
        }
        return new BlockPos(pos.m_123341_(), m_141937_(), pos.m_123343_());
    }

    /** The nearest player within the distance, spectators left out. */
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : m_6907_()) {
            double d = player.m_20280_(entity);
            if (!player.m_5833_() && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    /** Takes the entity in; the server level posts Forge's join event first. */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        entity.onAddedToWorld();
        return true;
    }

    /** A particle for this side to show; nothing is drawn here. */
    public void m_7106_(net.minecraft.core.particles.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    /** Game events (what sculk sensors and wardens hear) have no listener here, so the event is not heard. */
    public void m_214171_(net.minecraft.world.level.gameevent.GameEvent event, net.minecraft.world.phys.Vec3 pos, net.minecraft.world.level.gameevent.GameEvent.Context context) {
    }

    public Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) {
            if (player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** The nearest player within the distance (any distance if negative), spectators left out, creative ones too if asked. */
    public Player m_45924_(double x, double y, double z, double distance, boolean excludeCreative) {
        Player nearest = null;
        double best = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player player : m_6907_()) {
            double d = player.m_20275_(x, y, z);
            if (!player.m_5833_() && !(excludeCreative && player.m_7500_()) && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public abstract List<? extends Player> m_6907_();

    public Entity m_6815_(int id) {
        Entity entity = entities.get(id);
        if (entity == null) {
            for (Player player : m_6907_()) {
                if (player.m_19879_() == id) {
                    return player;
                }
            }
        }
        return entity;
    }

    /** A sound heard by the players near it; the one that caused it is left out, as its own client already played it. */
    public abstract void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_247517_(Player except, BlockPos pos, SoundEvent sound, SoundSource source) {
        m_5594_(except, pos, sound, source, 1.0F, 1.0F);
    }

    /** No solid block overlaps the entity. */
    public boolean noCollision(Entity entity) {
        AABB box = entity.m_20191_();
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++) {
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++) {
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++) {
                    if (m_8055_(new BlockPos(x, y, z)).blocksMotion()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Every entity in the level, the players included; a copy, so the caller may remove entities. */
    public List<Entity> allEntities() {
        List<Entity> all = new ArrayList<>(entities.values());
        for (Player player : m_6907_()) {
            if (!all.contains(player)) {
                all.add(player);
            }
        }
        return all;
    }

    public Entity entityByUuid(UUID uuid) {
        for (Entity entity : allEntities()) {
            if (entity.m_20148_().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : allEntities()) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The matching entities of the type in the area. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> m_142425_(net.minecraft.world.entity.EntityType<T> type, AABB area, Predicate<? super T> filter) {
        return (List<T>) (List<?>) m_6443_(Entity.class, area, e -> e.m_6095_() == type && filter.test((T) e));
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> e.m_6084_());
    }

    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, area, e -> e != except && filter.test(e));
    }
}
