package org.lr.ji_yue.spe.burn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class BurnAreaSavedData extends SavedData {
    private static final String DATA_NAME = "burn_areas";
    private final List<BurnArea> areas = new ArrayList<>();

    public BurnAreaSavedData() {}

    public BurnAreaSavedData(CompoundTag tag) {
        this.load(tag);
    }

    public void addArea(BurnArea area) {
        this.areas.add(area);
        this.m_77762_();
    }

    public boolean removeArea(int index) {
        if (index >= 0 && index < this.areas.size()) {
            this.areas.remove(index);
            this.m_77762_();
            return true;
        }
        return false;
    }

    public List<BurnArea> getAllAreas() {
        return Collections.unmodifiableList(this.areas);
    }

    public void load(CompoundTag tag) {
        ListTag list = tag.m_128437_("areas", 10);
        for (int i = 0; i < list.size(); i++) {
            this.areas.add(BurnArea.fromNBT(list.m_128728_(i)));
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (BurnArea area : this.areas) {
            list.add(area.toNBT());
        }
        tag.m_128365_("areas", list);
        return tag;
    }

    public static BurnAreaSavedData get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(
            BurnAreaSavedData::new,
            BurnAreaSavedData::new,
            DATA_NAME
        );
    }
}
