/*
 * A configurable spawner driven by the spawn egg in its single slot. The static tick runs only
 * where level.f_46443_ is false and spawns the egg's entity type while a player is within
 * playerRange. It spawns at once when a player first arrives, then every spawnInterval counted
 * ticks, and never while nearbyEntityLimit or more living mobs of that type are in the box around
 * it. attemptSpawn picks random columns within spawnRange and finds a foothold near the spawner's
 * height. The five settings and the slot are saved and sent to clients.
 */
package org.lr.ji_yue.spe.block.spawner;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;
import org.lr.ji_yue.spe.block.ModBlock;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class SpawnerBlockEntity extends BlockEntity implements MenuProvider {
    
    /**
     * Only SpawnEggItem stacks are accepted, and every change marks the entity for saving through
     * m_6596_.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            SpawnerBlockEntity.this.m_6596_();
        }
        
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.m_41720_() instanceof SpawnEggItem;
        }
    };
    
    private int playerRange = 16;
    private int spawnCount = 1;
    private int nearbyEntityLimit = 6;
    private int spawnInterval = 200;
    private int spawnRange = 4;
    
    /**
     * Neither field is written to the tag, so after a reload they start at 0 and false, and a
     * player already nearby triggers the arrival spawn.
     */
    private int spawnTimer = 0;
    private boolean hadPlayerLastTick = false;
    
    public SpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlock.SPAWNER_BLOCK_ENTITY.get(), pos, state);
    }
    
    public static void tick(Level level, BlockPos pos, BlockState state, SpawnerBlockEntity be) {
        if (level.f_46443_) return;
        
        ItemStack egg = be.itemHandler.getStackInSlot(0);
        // An empty slot stops the tick before any player lookup or mob count.
        if (egg.m_41619_() || !(egg.m_41720_() instanceof SpawnEggItem)) {
            return;
        }
        
        SpawnEggItem eggItem = (SpawnEggItem) egg.m_41720_();
        Player nearest = level.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), be.playerRange, false);
        boolean hasPlayerNow = nearest != null;
        
        if (hasPlayerNow) {
            // On the arrival tick the spawn and timer reset happen only below the limit. When
            // capped, spawnTimer keeps its old value, but the flag is still set, so later ticks
            // take the interval path.
            if (!be.hadPlayerLastTick) {
                // 第一次进入，立刻尝试生成，并以此刻作为下次间隔起点
                EntityType<?> type = eggItem.m_43228_(egg.m_41783_());
                ServerLevel serverLevel = (ServerLevel) level;
                // The count is the living mobs of this type within spawnRange of the spawner.
                int mobCount = serverLevel.m_142425_(type, new AABB(pos).m_82400_(be.spawnRange), Entity::m_6084_).size();
                
                if (mobCount < be.nearbyEntityLimit) {
                    attemptSpawn(level, pos, be, eggItem, egg);
                    be.spawnTimer = 0;
                }
                be.hadPlayerLastTick = true;
                return;
            }
            
            // 后续持续在玩家范围内：检测数量并根据间隔生成
            EntityType<?> type = eggItem.m_43228_(egg.m_41783_());
            ServerLevel serverLevel = (ServerLevel) level;
            int mobCount = serverLevel.m_142425_(type, new AABB(pos).m_82400_(be.spawnRange), Entity::m_6084_).size();
            
            // While capped the tick returns before the increment, so the timer pauses instead of
            // filling up.
            if (mobCount >= be.nearbyEntityLimit) {
                return;
            }
            
            // Example with spawnInterval 200: after a reset, the spawn happens on the 200th
            // uncapped tick with a player in range.
            be.spawnTimer++;
            if (be.spawnTimer >= be.spawnInterval) {
                be.spawnTimer = 0;
                attemptSpawn(level, pos, be, eggItem, egg);
            }
        } else {
            // 玩家离开范围后，标记下次回来时立刻尝试生成
            be.hadPlayerLastTick = false;
        }
    }
    
    /**
     * Tries to place spawnCount entities, each with up to 16 random columns. An entity whose 16
     * tries all fail is skipped. A try succeeds when m_20592_ returns a non-null entity.
     */
    private static void attemptSpawn(Level level, BlockPos pos, SpawnerBlockEntity be, SpawnEggItem eggItem, ItemStack egg) {
        ServerLevel serverLevel = (ServerLevel) level;
        int spawnAttemptsPerEntity = 16;
        EntityType<?> entityType = eggItem.m_43228_(egg.m_41783_());
        
        for (int i = 0; i < be.spawnCount; i++) {
            boolean spawned = false;
            for (int attempt = 0; attempt < spawnAttemptsPerEntity && !spawned; attempt++) {
                // The random term scales a fraction in [0, 1) to 2 * spawnRange, so x and z lie in
                // [pos - spawnRange, pos + spawnRange). Example: spawnRange 4 and pos.x 100 give x
                // in [96, 104).
                double x = pos.m_123341_() - (double) be.spawnRange + (double) level.f_46441_.m_188500_() * 2.0D * (double) be.spawnRange;
                double z = pos.m_123343_() - (double) be.spawnRange + (double) level.f_46441_.m_188500_() * 2.0D * (double) be.spawnRange;
                
                // 垂直方向：从所在层 Y±1 内从上到下寻找脚下支撑，允许落差 ≤ 2（foundY ≥ spawnerY - 1）
                int minY = Math.max(level.m_141937_(), pos.m_123342_() - 1);
                // Both scan bounds are clamped to the level's height limits, so a spawner near the
                // bottom or top scans fewer layers.
                int maxY = Math.min(level.m_151558_() - 1, pos.m_123342_() + 1);
                int foundY = Integer.MIN_VALUE;
                // The scan runs top down and takes the highest usable spot. Air is passed over, a
                // block satisfying m_278721_ becomes the spawn cell itself, and any other block
                // counts as ground if the cell above it is air or satisfies m_278721_. With the
                // spawner at y 64, foundY ranges from 63 to 66.
                for (int yScan = maxY; yScan >= minY; yScan--) {
                    // m_274561_ maps the double coordinates to the block containing them, so every
                    // layer of one try uses the same column.
                    BlockPos scanPos = BlockPos.m_274561_(x, yScan, z);
                    BlockState state = level.m_8055_(scanPos);
                    if (state.m_60795_()) {
                        continue;
                    }
                    if (state.m_278721_()) {
                        foundY = yScan;
                        break;
                    }
                    BlockPos abovePos = scanPos.m_7494_();
                    BlockState aboveState = level.m_8055_(abovePos);
                    if (aboveState.m_60795_() || aboveState.m_278721_()) {
                        foundY = yScan + 1;
                        break;
                    }
                }
                
                // Integer.MIN_VALUE marks a column with no foothold; the try is spent without
                // spawning.
                if (foundY != Integer.MIN_VALUE) {
                    // The spawn uses MobSpawnType.SPAWN_EGG and passes no item stack or player.
                    Entity entity = entityType.m_20592_(serverLevel, (ItemStack) null, (Player) null, BlockPos.m_274561_(x, foundY, z), MobSpawnType.SPAWN_EGG, false, false);
                    if (entity != null) {
                        spawned = true;
                    }
                }
            }
        }
    }
    
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInv, Player player) {
        return new SpawnerMenu(id, playerInv, this);
    }
    
    @Override
    public Component m_5446_() {
        return Component.m_237113_("刷怪笼");
    }
    
    @Override
    protected void m_183515_(CompoundTag tag) {
        // Only the five settings and the slot are written. The same data reaches clients through
        // m_5995_, which builds its tag with m_187482_.
        super.m_183515_(tag);
        tag.m_128405_("PlayerRange", playerRange);
        tag.m_128405_("SpawnCount", spawnCount);
        tag.m_128405_("NearbyEntityLimit", nearbyEntityLimit);
        tag.m_128405_("SpawnInterval", spawnInterval);
        tag.m_128405_("SpawnRange", spawnRange);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
    }
    
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Keys are read without a presence check, and m_128451_ gives 0 for an absent key.
        playerRange = tag.m_128451_("PlayerRange");
        spawnCount = tag.m_128451_("SpawnCount");
        nearbyEntityLimit = tag.m_128451_("NearbyEntityLimit");
        spawnInterval = tag.m_128451_("SpawnInterval");
        spawnRange = tag.m_128451_("SpawnRange");
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
    }
    
    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from this entity and carries the tag from m_5995_, so clients see
        // the settings and the egg.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
    
    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }
    
    public int getPlayerRange() { return playerRange; }
    /**
     * Each setter stores the value as given and marks the entity for saving. SpawnerMenu copies
     * the values into its DataSlots when it broadcasts.
     */
    public void setPlayerRange(int val) { playerRange = val; this.m_6596_(); }
    public int getSpawnCount() { return spawnCount; }
    public void setSpawnCount(int val) { spawnCount = val; this.m_6596_(); }
    public int getNearbyEntityLimit() { return nearbyEntityLimit; }
    public void setNearbyEntityLimit(int val) { nearbyEntityLimit = val; this.m_6596_(); }
    public int getSpawnInterval() { return spawnInterval; }
    public void setSpawnInterval(int val) { spawnInterval = val; this.m_6596_(); }
    public int getSpawnRange() { return spawnRange; }
    public void setSpawnRange(int val) { spawnRange = val; this.m_6596_(); }
    
    public ItemStackHandler getItemHandler() { return itemHandler; }
}
