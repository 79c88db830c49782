/*
 * Persists the fate counter as saved data attached to the overworld, so it survives restarts and
 * is shared by every dimension and command source.
 */
package org.lr.ji_yue.spe.data;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

@MethodsReturnNonnullByDefault
public class FateData extends SavedData {
    private static final String DATA_NAME = "fate_counter";
    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // Marking the data dirty is what gets the new value written on the next save; without it
        // the change could be lost.
        m_77762_();
    }

    /**
     * Returns the stored instance under `DATA_NAME`, loading it from disk or creating a fresh one
     * with count 0 on first use.
     */
    public static FateData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                FateData::load,
                FateData::new,
                DATA_NAME
        );
    }

    public static FateData get(MinecraftServer server) {
        // Always resolves to the overworld, so there is a single counter per server.
        return get(server.m_129783_());
    }

    public static FateData load(CompoundTag tag) {
        FateData data = new FateData();
        // A tag without "Count" reads as 0.
        data.count = tag.m_128451_("Count");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("Count", count);
        return tag;
    }
}
