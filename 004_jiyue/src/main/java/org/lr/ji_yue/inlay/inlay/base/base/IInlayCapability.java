package org.lr.ji_yue.inlay.inlay.base.base;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

// 这个接口用于管理宝石物品的Capability
@AutoRegisterCapability
public interface IInlayCapability {
    // 检查是否可以镶嵌宝石
    boolean canInlay();
    // 获取宝石槽位数量
    int getGemMax();
    // 获取所有已镶嵌的宝石（仅当gemMax > 0时有效）
    List<ItemStack> getGemAll();

    // 获取指定槽位的宝石
    ItemStack getGem(int slot);

    // 设置指定槽位的宝石
    void setGem(int slot, ItemStack gem);

}
