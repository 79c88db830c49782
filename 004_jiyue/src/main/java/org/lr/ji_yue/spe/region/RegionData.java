/*
 * Holds one optional box region per level as saved data, persisted as two corners packed into
 * longs. setRegion marks the data dirty so the game writes it, and isWithin tests inclusive
 * bounds. get returns the level's shared instance, either loaded from disk or newly created empty.
 */
package org.lr.ji_yue.spe.region;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RegionData extends SavedData {
    private static final String DATA_NAME = "region_data";
    private BlockPos pos1 = null;
    private BlockPos pos2 = null;

    public void setRegion(BlockPos p1, BlockPos p2) {
        this.pos1 = p1;
        this.pos2 = p2;
        // Marking dirty is what makes the next save write these corners; without it the change
        // would not reach disk.
        this.m_77762_();
    }

    public boolean isWithin(BlockPos pos) {
        // With either corner unset there is no region, so no position is inside.
        if (pos1 == null || pos2 == null) return false;
        int minX = Math.min(pos1.m_123341_(), pos2.m_123341_());
        int maxX = Math.max(pos1.m_123341_(), pos2.m_123341_());
        int minY = Math.min(pos1.m_123342_(), pos2.m_123342_());
        int maxY = Math.max(pos1.m_123342_(), pos2.m_123342_());
        int minZ = Math.min(pos1.m_123343_(), pos2.m_123343_());
        int maxZ = Math.max(pos1.m_123343_(), pos2.m_123343_());
        // Both ends are inclusive. For example, corners (10,64,-5) and (0,70,5) accept x 0 to 10,
        // y 64 to 70 and z -5 to 5.
        return pos.m_123341_() >= minX && pos.m_123341_() <= maxX &&
                pos.m_123342_() >= minY && pos.m_123342_() <= maxY &&
                pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ;
    }

    // 从 NBT 加载数据（静态工具方法）
    public static RegionData load(CompoundTag nbt) {
        RegionData data = new RegionData();
        // Only pos1 is checked, because the save method writes both keys together or neither.
        if (nbt.m_128441_("pos1")) {
            data.pos1 = BlockPos.m_122022_(nbt.m_128454_("pos1"));
            data.pos2 = BlockPos.m_122022_(nbt.m_128454_("pos2"));
        }
        return data;
    }

    // 保存数据到 NBT 的实例方法（@Override）
    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        // A cleared region writes no keys, so it loads back with both corners null.
        if (pos1 != null && pos2 != null) {
            nbt.m_128356_("pos1", pos1.m_121878_());
            nbt.m_128356_("pos2", pos2.m_121878_());
        }
        return nbt;
    }

    // 获取或创建数据实例
    public static RegionData get(ServerLevel level) {
        // Using the same key for load and create means every call for this level returns the one
        // cached instance.
        return level.m_8895_().m_164861_(
                RegionData::load,
                RegionData::new,
                DATA_NAME
        );
    }
}
