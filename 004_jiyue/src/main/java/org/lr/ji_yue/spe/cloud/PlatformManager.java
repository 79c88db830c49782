/*
 * Keeps a persisted counter that hands out platform ids starting at 1, above the -1 no-id marker
 * that PlatformEntity uses.
 */
package org.lr.ji_yue.spe.cloud;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class PlatformManager extends SavedData {
    private static final String ID = "platform_manager";
    private int nextId = 1;

    /**
     * Reaches storage through the level's server and its argument-free m_129783_, so every level
     * of one server shares this single counter.
     */
    public static PlatformManager get(Level level) {
        if (level.f_46443_) {
            throw new IllegalStateException("PlatformManager cannot be accessed on client side");
        }
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(PlatformManager::load,
                        PlatformManager::new,
                        ID);
    }

    public static PlatformManager load(CompoundTag tag) {
        PlatformManager manager = new PlatformManager();
        manager.nextId = tag.m_128451_("NextId");
        return manager;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("NextId", nextId);
        return tag;
    }

    /**
     * Post-increment: a fresh manager returns 1, then 2, and so on; each call marks the data dirty
     * so the advanced counter is saved.
     */
    public int getNextId() {
        int id = nextId;
        nextId++;
        this.m_77762_();
        return id;
    }
}
