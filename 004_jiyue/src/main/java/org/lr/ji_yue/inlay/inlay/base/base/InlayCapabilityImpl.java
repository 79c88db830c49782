/*
 * Holds the gems set into one host stack as a list of slots padded with EMPTY up to maxSlots. The
 * slot count starts from GemConfig for the host and can be replaced by syncWithConfig or
 * loadFromNBT. Both only ever grow the list, so entries past maxSlots may remain, but every
 * accessor here bounds its index by both maxSlots and the list size.
 */
package org.lr.ji_yue.inlay.inlay.base.base;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

import org.lr.ji_yue.inlay.inlay.base.data.GemConfig;
import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

public class InlayCapabilityImpl implements IInlayCapability {
    private final ItemStack hostStack;
    private final List<ItemStack> gems;
    private int maxSlots; // 最大槽位数

    public InlayCapabilityImpl(ItemStack host) {
        this.hostStack = host;
        this.gems = new ArrayList<>();
        this.maxSlots = GemConfig.getMaxSlots(host);

        // 只在有槽位时初始化
        if (maxSlots > 0) {
            ensureSlotCount(maxSlots);
        }
    }

    // 确保槽位数量
    private void ensureSlotCount(int targetSize) {
        while (gems.size() < targetSize) {
            gems.add(ItemStack.f_41583_);
        }
    }

    // 同步配置变化
    public void syncWithConfig(int configSlots) {
        this.maxSlots = configSlots;
        ensureSlotCount(configSlots);
    }

    // NBT加载逻辑
    public void loadFromNBT(CompoundTag nbt) {
        // 从NBT读取槽位数量
        this.maxSlots = nbt.m_128441_("MaxSlots") ? nbt.m_128451_("MaxSlots") : nbt.m_128437_("gems",10).size();

        // 读取宝石数据
        ListTag gemsTag = nbt.m_128437_("gems", 10);
        gems.clear();
        for (int i = 0; i < gemsTag.size(); i++) {
            CompoundTag itemTag = gemsTag.m_128728_(i);
            // Entries carrying a true "empty" flag become EMPTY, and any other entry is read as an
            // item stack.
            if (itemTag.m_128441_("empty") && itemTag.m_128471_("empty")) {
                gems.add(ItemStack.f_41583_);
            } else {
                gems.add(ItemStack.m_41712_(itemTag));
            }
        }
        // Pads a short saved list up to maxSlots, for example 2 saved entries with MaxSlots 3 gain
        // one EMPTY slot.
        ensureSlotCount(maxSlots);
    }

    // 检查是否可以镶嵌宝石
    @Override
    public boolean canInlay() {
        if (hostStack.m_41720_() instanceof Justice || hostStack.m_41720_() instanceof Sunset) {
            return false;
        }
        if (maxSlots == 0) return false;
        // True only if some slot within range is empty, so a weapon with 3 slots all filled
        // returns false.
        for (int i = 0; i < maxSlots && i < gems.size(); i++) {
            if (gems.get(i).m_41619_()) return true;
        }
        return false;
    }

    // 获取宝石槽位数量
    @Override
    public int getGemMax() {
        return this.maxSlots;
    }

    // 获取所有已镶嵌的宝石（仅当gemMax > 0时有效）
    @Override
    public List<ItemStack> getGemAll() {
        List<ItemStack> result = new ArrayList<>();
        for (int i = 0; i< maxSlots && i < gems.size();i++) {
            ItemStack gem = gems.get(i);
            if (!gem.m_41619_()) {
                result.add(gem.m_41777_());
            }
        }
        return result;
    }

    // 获取指定槽位的宝石
    @Override
    public ItemStack getGem(int slot) {
        if (slot < 0 || slot >= maxSlots || slot >= gems.size()) return ItemStack.f_41583_;
        return gems.get(slot).m_41777_();
    }

    // 设置指定槽位的宝石
    @Override
    public void setGem(int slot, ItemStack gem) {
        // Out-of-range slots are ignored without notice, and passing an empty stack clears the
        // slot.
        if (slot < 0 || slot >= maxSlots || slot >= gems.size()) return;
        gems.set(slot, gem.m_41619_() ? ItemStack.f_41583_ : gem.m_41777_());
    }
}
