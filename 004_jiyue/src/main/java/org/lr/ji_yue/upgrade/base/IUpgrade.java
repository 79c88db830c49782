package org.lr.ji_yue.upgrade.base;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * 玩家升级数据接口
 */
@AutoRegisterCapability
public interface IUpgrade extends INBTSerializable<CompoundTag> {
    
    // 获取某项属性等级
    int getLevel(ModAttributes attribute);

    // 设置某项属性等级
    void setLevel(ModAttributes attribute, int level);

    // 获取某项属性最大等级
    int getMaxLevel(ModAttributes attribute);

    // 获取点数
    int getPoint();

    // 设置点数
    void setPoint(int point);

    // 获取装备临时等级计算器
    GetTemLevel getTemLevelCalculator();

    // 标记装备变化（需要重新计算临时等级）
    void markEquipmentDirty();

}
