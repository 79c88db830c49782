/*
 * Stores, for each server level, a list of axis-aligned boxes in block coordinates and saves them
 * as NBT. Commands add and remove boxes by list position, and the tick handler calls isInside to
 * ask whether a point lies in any of them. Every change marks the data dirty so it gets written.
 */
package org.lr.ji_yue.spe.convulsion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class RegionData extends SavedData {
    public static final String DATA_NAME = "convulsion_regions";
    private final List<Region> regions = new ArrayList<>();

    /**
     * Each ServerLevel gets its own instance under DATA_NAME in its own storage; any other Level
     * throws, so client code must not call this.
     */
    public static RegionData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return serverLevel.m_8895_().m_164861_(
                    RegionData::load,
                    RegionData::new,
                    DATA_NAME
            );
        }
        throw new RuntimeException("Cannot access RegionData from client side");
    }

    public static RegionData load(CompoundTag tag) {
        RegionData data = new RegionData();
        // 10 is the NBT compound tag type, so the list is read as compound entries, each turned
        // into a Region in saved order.
        ListTag regionsTag = tag.m_128437_("regions", 10);
        for (int i = 0; i < regionsTag.size(); i++) {
            data.regions.add(Region.load(regionsTag.m_128728_(i)));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag regionsTag = new ListTag();
        for (Region region : regions) {
            regionsTag.add(region.save());
        }
        tag.m_128365_("regions", regionsTag);
        return tag;
    }

    /**
     * There is no merge or duplicate check, so overlapping or identical boxes are all kept.
     */
    public void addRegion(int x1, int y1, int z1, int x2, int y2, int z2) {
        regions.add(new Region(x1, y1, z1, x2, y2, z2));
        this.m_77762_(); // 标记数据需要保存
    }

    public boolean removeRegion(int index) {
        if (index >= 0 && index < regions.size()) {
            regions.remove(index);
            this.m_77762_(); // 标记数据需要保存
            return true;
        }
        return false;
    }

    /**
     * Read-only view of the live list; it reflects later changes, and its positions match those
     * that removeRegion takes.
     */
    public List<Region> getRegions() {
        return Collections.unmodifiableList(regions);
    }

    /**
     * Returns true as soon as any region contains the point, and false when there are no regions.
     */
    public boolean isInside(double x, double y, double z) {
        for (Region region : regions) {
            if (region.isInside(x, y, z)) {
                return true;
            }
        }
        return false;
    }

    public static class Region {
        private final int minX, minY, minZ;
        private final int maxX, maxY, maxZ;

        /**
         * Corners may come in any order: (5, 70, -3) and (2, 60, 4) store min (2, 60, -3) and max
         * (5, 70, 4).
         */
        public Region(int x1, int y1, int z1, int x2, int y2, int z2) {
            this.minX = Math.min(x1, x2);
            this.minY = Math.min(y1, y2);
            this.minZ = Math.min(z1, z2);
            this.maxX = Math.max(x1, x2);
            this.maxY = Math.max(y1, y2);
            this.maxZ = Math.max(z1, z2);
        }

        /**
         * Both ends are inclusive and compared as doubles against the integer bounds, so with maxX
         * 5 the point x = 5.0 is inside but x = 5.3 is not.
         */
        public boolean isInside(double x, double y, double z) {
            return x >= minX && x <= maxX &&
                    y >= minY && y <= maxY &&
                    z >= minZ && z <= maxZ;
        }

        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("minX", minX);
            tag.m_128405_("minY", minY);
            tag.m_128405_("minZ", minZ);
            tag.m_128405_("maxX", maxX);
            tag.m_128405_("maxY", maxY);
            tag.m_128405_("maxZ", maxZ);
            return tag;
        }

        /**
         * Passes the stored min and max as corners, which the constructor's min/max keeps
         * unchanged.
         */
        public static Region load(CompoundTag tag) {
            return new Region(
                    tag.m_128451_("minX"),
                    tag.m_128451_("minY"),
                    tag.m_128451_("minZ"),
                    tag.m_128451_("maxX"),
                    tag.m_128451_("maxY"),
                    tag.m_128451_("maxZ")
            );
        }

        @Override
        public String toString() {
            return String.format("(%d, %d, %d) → (%d, %d, %d)",
                    minX, minY, minZ, maxX, maxY, maxZ);
        }
    }
}
