/*
 * Represents one snow zone as an immutable box with a random UUID, two corners stored as per-axis
 * minimum and maximum, and an AABB built from them. Zones round-trip through CompoundTag via save
 * and load. Equality uses only the id, so a loaded copy matches the instance it was saved from
 * when ZoneManager removes it from a list.
 */
package org.lr.ji_yue.spe.snow;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;

public class Zone {
    private final UUID id;
    private final BlockPos pos1, pos2;
    private final AABB boundingBox;

    public Zone(BlockPos pos1, BlockPos pos2) {
        this.id = UUID.randomUUID();
        // Sorting per axis makes pos1 the minimum corner and pos2 the maximum. For example,
        // (5,70,-3) and (1,60,4) become (1,60,-3) and (5,70,4).
        this.pos1 = new BlockPos(Math.min(pos1.m_123341_(), pos2.m_123341_()),
                Math.min(pos1.m_123342_(), pos2.m_123342_()),
                Math.min(pos1.m_123343_(), pos2.m_123343_()));
        this.pos2 = new BlockPos(Math.max(pos1.m_123341_(), pos2.m_123341_()),
                Math.max(pos1.m_123342_(), pos2.m_123342_()),
                Math.max(pos1.m_123343_(), pos2.m_123343_()));
        this.boundingBox = new AABB(this.pos1, this.pos2);
    }

    // 用于反序列化的私有构造器
    private Zone(UUID id, BlockPos pos1, BlockPos pos2) {
        // Stored corners were already sorted by the public constructor before saving, so they are
        // used as read and the saved id is kept.
        this.id = id;
        this.pos1 = pos1;
        this.pos2 = pos2;
        this.boundingBox = new AABB(pos1, pos2);
    }

    public boolean contains(BlockPos pos) {
        // Tests the block's integer corner coordinates, not its centre, against the box.
        return boundingBox.m_82393_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The id is written with the UUID helper so that load can read it back under the same key.
        tag.m_128362_("id", id);
        tag.m_128405_("x1", pos1.m_123341_());
        tag.m_128405_("y1", pos1.m_123342_());
        tag.m_128405_("z1", pos1.m_123343_());
        tag.m_128405_("x2", pos2.m_123341_());
        tag.m_128405_("y2", pos2.m_123342_());
        tag.m_128405_("z2", pos2.m_123343_());
        return tag;
    }

    public static Zone load(CompoundTag tag) {
        UUID id = tag.m_128342_("id");
        // Reads the same six int keys that save writes; a missing key reads as 0.
        BlockPos pos1 = new BlockPos(tag.m_128451_("x1"), tag.m_128451_("y1"), tag.m_128451_("z1"));
        BlockPos pos2 = new BlockPos(tag.m_128451_("x2"), tag.m_128451_("y2"), tag.m_128451_("z2"));
        return new Zone(id, pos1, pos2);
    }

    public UUID getId() { return id; }
    public BlockPos getPos1() { return pos1; }
    public BlockPos getPos2() { return pos2; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Zone zone = (Zone) o;
        // Only the id counts, so two zones with identical corners stay distinct and can both sit
        // in a list.
        return id.equals(zone.id);
    }

    @Override
    public int hashCode() {
        // The hash agrees with equals by using the id alone.
        return id.hashCode();
    }
}
