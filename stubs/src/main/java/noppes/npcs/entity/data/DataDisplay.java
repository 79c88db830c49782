// Stand-in for Custom NPCs (not part of this project): only what this project calls.
package noppes.npcs.entity.data;

import net.minecraft.nbt.CompoundTag;

/** How an NPC shows itself; visible is 0 (visible), 1 (invisible) or 2 (seen only by some). */
public class DataDisplay {
    private int visible;

    public int getVisible() {
        return visible;
    }

    public void readToNBT(CompoundTag tag) {
        visible = tag.m_128451_("Visible");
    }

    public void writeToNBT(CompoundTag tag) {
        tag.m_128405_("Visible", visible);
    }
}
