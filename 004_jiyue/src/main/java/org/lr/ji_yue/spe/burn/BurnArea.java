/*
 * Holds an axis-aligned box of block positions tied to one dimension id, tests whether a player
 * stands inside it, and converts it to and from a compound tag so a saved list can persist it. The
 * constructor turns any two corners into a min and max corner, so every other method can compare
 * against plain inclusive bounds. fromNBT goes back through that same constructor, so even a tag
 * with swapped corners is reordered on load.
 */
package org.lr.ji_yue.spe.burn;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class BurnArea {
    private final ResourceLocation dimension;
    private final BlockPos minPos;
    private final BlockPos maxPos;

    public BurnArea(ResourceLocation dimension, BlockPos pos1, BlockPos pos2) {
        this.dimension = dimension;
        // Taking the per-axis minimum and maximum lets the corners arrive in any order: corners
        // (5,70,-3) and (1,64,2) give min (1,64,-3) and max (5,70,2).
        this.minPos = new BlockPos(
            Math.min(pos1.m_123341_(), pos2.m_123341_()),
            Math.min(pos1.m_123342_(), pos2.m_123342_()),
            Math.min(pos1.m_123343_(), pos2.m_123343_())
        );
        this.maxPos = new BlockPos(
            Math.max(pos1.m_123341_(), pos2.m_123341_()),
            Math.max(pos1.m_123342_(), pos2.m_123342_()),
            Math.max(pos1.m_123343_(), pos2.m_123343_())
        );
    }

    public boolean contains(Player player) {
        // A player in another dimension is rejected before any coordinate check, even if the
        // numbers fall inside the box.
        if (!player.m_9236_().m_46472_().m_135782_().equals(dimension)) {
            return false;
        }
        BlockPos pos = player.m_20183_();
        // Both ends are inclusive on every axis, so a box built from the same corner twice still
        // contains a player at that one block position.
        return pos.m_123341_() >= minPos.m_123341_() &&
               pos.m_123341_() <= maxPos.m_123341_() &&
               pos.m_123342_() >= minPos.m_123342_() &&
               pos.m_123342_() <= maxPos.m_123342_() &&
               pos.m_123343_() >= minPos.m_123343_() &&
               pos.m_123343_() <= maxPos.m_123343_();
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        // The dimension is stored as text so fromNBT can parse it back, and the six integer keys
        // below must keep the names fromNBT reads.
        tag.m_128359_("dimension", this.dimension.toString());
        tag.m_128405_("minX", this.minPos.m_123341_());
        tag.m_128405_("minY", this.minPos.m_123342_());
        tag.m_128405_("minZ", this.minPos.m_123343_());
        tag.m_128405_("maxX", this.maxPos.m_123341_());
        tag.m_128405_("maxY", this.maxPos.m_123342_());
        tag.m_128405_("maxZ", this.maxPos.m_123343_());
        return tag;
    }

    public static BurnArea fromNBT(CompoundTag tag) {
        ResourceLocation dim = ResourceLocation.parse(tag.m_128461_("dimension"));
        BlockPos min = new BlockPos(
            tag.m_128451_("minX"),
            tag.m_128451_("minY"),
            tag.m_128451_("minZ")
        );
        BlockPos max = new BlockPos(
            tag.m_128451_("maxX"),
            tag.m_128451_("maxY"),
            tag.m_128451_("maxZ")
        );
        // Passing the loaded corners through the constructor applies the min and max ordering
        // again.
        return new BurnArea(dim, min, max);
    }

    /**
     * The index is printed exactly as given; callers pass a one-based number so it matches what
     * the remove command accepts.
     */
    public String getDescription(int index) {
        return String.format("[%d] 维度: %s, 范围: (%d,%d,%d) -> (%d,%d,%d)",
            index,
            this.dimension,
            this.minPos.m_123341_(), this.minPos.m_123342_(), this.minPos.m_123343_(),
            this.maxPos.m_123341_(), this.maxPos.m_123342_(), this.maxPos.m_123343_()
        );
    }
}
