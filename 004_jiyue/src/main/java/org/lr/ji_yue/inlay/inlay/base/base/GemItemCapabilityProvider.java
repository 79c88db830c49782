/*
 * Exposes one InlayCapabilityImpl per item stack as GEM_CAP and saves it as NBT. getCapability
 * returns the same lazy wrapper for GEM_CAP and empty for any other capability. serializeNBT
 * writes MaxSlots plus a "gems" list with one compound per slot, and loadFromNBT reads that layout
 * back.
 */
package org.lr.ji_yue.inlay.inlay.base.base;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

// 这个类用于管理宝石物品的Capability
public class GemItemCapabilityProvider implements ICapabilitySerializable<CompoundTag> {
public static final Capability<IInlayCapability> GEM_CAP =
        CapabilityManager.get(new CapabilityToken<>() {});
private final InlayCapabilityImpl instance;
    private final LazyOptional<IInlayCapability> lazy;
    // 构造函数，传入宿主物品
    public GemItemCapabilityProvider(ItemStack stack) {
        this.instance = new InlayCapabilityImpl(stack);
        this.lazy = LazyOptional.of(() -> instance);
    }
    // 获取Capability
    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        return GEM_CAP.orEmpty(cap, lazy);
    }
    // 序列化NBT数据
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // 存储槽位数量
        tag.m_128405_("MaxSlots", instance.getGemMax());

        // 存储已镶嵌的宝石
        ListTag gemsTag = new ListTag();
        // Loops to getGemMax so the saved list has exactly MaxSlots entries. getGem returns EMPTY
        // for any index the list lacks, so such slots are saved as empty markers.
        for (int i = 0; i < instance.getGemMax(); i++) {
            ItemStack gem = instance.getGem(i);
            CompoundTag itemTag = new CompoundTag();
            if (!gem.m_41619_()) {
                gem.m_41739_(itemTag);
            } else {
                // 空槽位标记
                itemTag.m_128379_("empty", true);
            }
            gemsTag.add(itemTag);
        }
        tag.m_128365_("gems", gemsTag);
        return tag;
    }
    // 反序列化NBT数据
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        instance.loadFromNBT(nbt);
    }
}
