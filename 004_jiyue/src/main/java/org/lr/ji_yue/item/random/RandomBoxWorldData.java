/*
 * Keeps a map from box UUID to item list inside level saved data. It reads the map from a "boxes"
 * list of compounds and writes it back in the same shape. get(ServerLevel) fetches or creates the
 * instance under DATA_NAME through m_8895_. put and remove change the map and call m_77762_, while
 * get, contains and getAllUUIDs only read.
 */
package org.lr.ji_yue.item.random;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * 随机宝箱的世界数据存储。
 * 使用 SavedData 将每个盒子的物品以 UUID 为键持久化到世界文件。
 */
@ParametersAreNonnullByDefault
public class RandomBoxWorldData extends SavedData {

    private static final String DATA_NAME = "ji_yue_random_boxes";

    /**
     * Keyed by box UUID; after a load each list holds only non-empty stacks.
     */
    private final Map<UUID, List<ItemStack>> boxContents = new HashMap<>();

    public static RandomBoxWorldData get(ServerLevel level) {
        // Both constructor references are passed: the no-argument one builds an empty instance and
        // the tag one rebuilds from stored data.
        return level.m_8895_().m_164861_(
                RandomBoxWorldData::new,
                RandomBoxWorldData::new,
                DATA_NAME
        );
    }

    public RandomBoxWorldData() {
    }

    public RandomBoxWorldData(CompoundTag tag) {
        this.load(tag);
    }

    public void load(CompoundTag tag) {
        // Clearing first makes a repeated load replace entries rather than merge with them.
        this.boxContents.clear();
        // 10 = CompoundTag 类型
        ListTag boxes = tag.m_128437_("boxes", 10);
        for (int i = 0; i < boxes.size(); i++) {
            CompoundTag boxTag = boxes.m_128728_(i);
            UUID uuid = boxTag.m_128342_("uuid");
            ListTag itemsTag = boxTag.m_128437_("items", 10);
            List<ItemStack> items = new ArrayList<>();
            for (int j = 0; j < itemsTag.size(); j++) {
                // Empty stacks are dropped, so a list can come back shorter than it was saved and
                // later stacks move to lower indices.
                ItemStack stack = ItemStack.m_41712_(itemsTag.m_128728_(j));
                if (!stack.m_41619_()) {
                    items.add(stack);
                }
            }
            this.boxContents.put(uuid, items);
        }
    }

    @Override
    @NotNull
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag boxes = new ListTag();
        for (Map.Entry<UUID, List<ItemStack>> entry : this.boxContents.entrySet()) {
            CompoundTag boxTag = new CompoundTag();
            boxTag.m_128362_("uuid", entry.getKey());
            ListTag itemsTag = new ListTag();
            for (ItemStack stack : entry.getValue()) {
                // Every stack is written, empty or not; only load filters them out.
                itemsTag.add(stack.m_41739_(new CompoundTag()));
            }
            boxTag.m_128365_("items", itemsTag);
            boxes.add(boxTag);
        }
        tag.m_128365_("boxes", boxes);
        return tag;
    }

    public void put(UUID uuid, List<ItemStack> items) {
        // Stores the caller's list object itself and replaces any earlier list for the same UUID.
        this.boxContents.put(uuid, items);
        this.m_77762_();
    }

    public List<ItemStack> get(UUID uuid) {
        // Returns null for an unknown UUID.
        return this.boxContents.get(uuid);
    }

    public List<ItemStack> remove(UUID uuid) {
        List<ItemStack> removed = this.boxContents.remove(uuid);
        // m_77762_ is called only when an entry was actually removed, so a miss changes nothing.
        if (removed != null) {
            this.m_77762_();
        }
        return removed;
    }

    public boolean contains(UUID uuid) {
        return this.boxContents.containsKey(uuid);
    }

    public Set<UUID> getAllUUIDs() {
        // This is the map's live key view, so later put and remove calls show up in it.
        return this.boxContents.keySet();
    }
}
