/*
 * Holds a player's persistent upgrade state: a level per attribute and a point pool, both clamped
 * on write. It also holds a GetTemLevel for equipment bonuses, which is created per instance and
 * is not saved. serializeNBT writes one compound per attribute key, and deserializeNBT reads them
 * back through the clamping setters.
 */
package org.lr.ji_yue.upgrade.base;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * 升级数据实现
 */
public class UpgradeImpl implements IUpgrade {
    /**
     * Attributes that were never set are absent from the map and read as level 0.
     */
    private final Map<ModAttributes, Integer> level = new HashMap<>();

    private int point = 0;


    private final GetTemLevel temLevelCalc;

    public UpgradeImpl(Player player) {
        this.temLevelCalc = new GetTemLevel(player);
    }

    @Override
    public int getLevel(ModAttributes type) {
        return level.getOrDefault(type, 0);
    }

    @Override
    public void setLevel(ModAttributes type, int level) {
        // Clamps to the range 0 to getMaxLevel: -5 stores 0 and 100000 stores 99999.
        this.level.put(type,
                Math.max(0, Math.min(level, getMaxLevel(type)))
        );
    }

    @Override
    public int getMaxLevel(ModAttributes type) {
        return 99999;
    }

    @Override
    public int getPoint() {
        return point;
    }

    @Override
    public void setPoint(int point) {
        this.point = Math.max(0, point);
    }

    @Override
    public GetTemLevel getTemLevelCalculator() {
        return temLevelCalc;
    }

    @Override
    public void markEquipmentDirty() {
        temLevelCalc.markDirty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();

        // Every attribute is written, including those at level 0, so the tag holds an entry for
        // each key.
        for (ModAttributes type : ModAttributes.values()) {
            CompoundTag data = new CompoundTag();
            data.m_128405_("level", getLevel(type));
            nbt.m_128365_(type.getKey(), data);
        }

        nbt.m_128347_("point", getPoint());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A missing or wrongly typed entry is skipped and leaves the current level unchanged; it
        // is not reset.
        for (ModAttributes type : ModAttributes.values()) {
            String key = type.getKey();
            // 10 = 复合标签类型
            if (nbt.m_128425_(key, 10)) {
                CompoundTag data = nbt.m_128469_(key);
                if (data.m_128441_("level")) setLevel(type, data.m_128451_("level"));
            }
        }

        if (nbt.m_128441_("point")) setPoint(nbt.m_128451_("point"));
    }
}
