package org.lr.ji_yue.spe.snow;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 管理区域数据的存储，使用 Minecraft 的 SavedData 系统
 * 数据以 snow_zones 为名保存
 * 提供对区域的添加、移除、清空和查询操作
 * 该类继承自 Minecraft 的 SavedData 类
 * @see org.lr.ji_yue.spe.snow.Zone
 */
@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public class ZoneSavedData extends SavedData {
    //区域数据的保存名称
    public static final String DATA_NAME = "snow_zones";

    //存储所有区域的列表
    private final List<Zone> zones = new ArrayList<>();

    /**
     * 工厂方法，用来创建一个新的空区域数据实例
     * @return 一个新的 ZoneSavedData 实例
     */
    public static ZoneSavedData create() {
        // Returns an instance with no zones; nothing is marked by creating it.
        return new ZoneSavedData();
    }

    /**
     * 从标签中加载区域数据
     * @param tag 保存的区域数据标签
     * @return 一个包含所有区域信息的 ZoneSavedData 实例
     */
    public static ZoneSavedData load(CompoundTag tag) {
        ZoneSavedData data = new ZoneSavedData();
        //读取 zones 列表（10 为复合标签类型）
        ListTag list = tag.m_128437_("zones", 10);
        // The type argument 10 filters the list, so a missing or differently typed "zones" entry
        // loads as an empty instance.
        for (Tag t : list) {
            //读取单个区域
            data.zones.add(Zone.load((CompoundTag) t));
        }
        return data;
    }

    /**
     * 保存区域数据到标签中
     * @param tag 用于保存区域数据的标签
     * @return 写入了区域数据的标签
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        //创建 zones 列表
        ListTag list = new ListTag();
        //遍历所有区域并添加到列表中
        for (Zone zone : zones) {
            //保存单个区域
            list.add(zone.save());
        }
        tag.m_128365_("zones", list);
        return tag;
    }

    /**
    * 获取当前存储的所有区域
     * @return 包含所有区域的列表
     */
    public List<Zone> getZones() {
        // This is the live list. Changes made through it skip the m_77762_() call that addZone,
        // removeZone and clear make.
        return zones;
    }

    /**
     * 添加一个新的区域
     * @param zone 要添加的区域
     */
    public void addZone(Zone zone) {
        zones.add(zone);
        // Duplicates are kept, since a List accepts an equal Zone twice.
        m_77762_();
    }

    /**
    * 移除一个区域
     * @param zone 要移除的区域
     */
    public void removeZone(Zone zone) {
        // Only the first element equal to the argument is removed. A zone that is not present
        // still triggers m_77762_().
        zones.remove(zone);
        m_77762_();
    }

    /**
     * 清空所有区域数据
     */
    public void clear() {
        zones.clear();
        m_77762_();
    }
}
