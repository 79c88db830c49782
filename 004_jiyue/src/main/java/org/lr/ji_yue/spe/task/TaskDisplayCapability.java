/*
 * Holds per-player task state, made up of a current display text and a set of every distinct text
 * used so far, and attaches it to each Player entity as a Forge capability. The attach handler
 * gives each player a new Provider, which owns one TaskDisplay and exposes it through
 * TASK_DISPLAY. The same instance is saved as NBT under the keys CurrentDisplayText and History
 * and is loaded back from them. Command code reaches the data only through
 * getCapability(TASK_DISPLAY).
 */
package org.lr.ji_yue.spe.task;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 任务显示能力类，用于管理玩家的任务显示文本和历史记录
 */
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TaskDisplayCapability {
    //任务显示能力的实例，用于从玩家身上获取任务显示数据
    public static final Capability<ITaskDisplay> TASK_DISPLAY = CapabilityManager.get(new CapabilityToken<>() {});

    //把任务显示能力附加到每个玩家身上
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Every Player entity gets its own Provider, so each player starts with an empty text and
        // an empty history.
        if (event.getObject() instanceof Player) {
            // Forge stores this provider's NBT under this key, so changing it would drop the data
            // saved under the old key.
            event.addCapability(ResourceLocation.fromNamespaceAndPath("ji_yue", "task_display"), new Provider());
        }
    }

    /**
     * 任务显示用到的接口，负责任务数据的读写操作
     */
    @AutoRegisterCapability
    public interface ITaskDisplay extends INBTSerializable<CompoundTag> {
        String getCurrentDisplayText();

        void setCurrentDisplayText(String text);

        Set<String> getHistory();

        boolean addToHistoryIfAbsent(String text);

        void clearAll();
    }

    /**
     * 任务显示类，实现任务显示的逻辑和数据存储
     * 支持当前显示的任务文本、历史记录的管理和序列化/反序列化
     * 该类提供了设置、获取当前显示文本和历史记录的方法
     * 同时支持清空显示文本和历史记录的功能
     */
    public static class TaskDisplay implements ITaskDisplay {
        //当前显示的任务文本
        private String currentDisplayText = "";
        //任务历史记录
        private final Set<String> history = new HashSet<>();

        @Override
        //获取当前显示的任务文本
        //如果没有设置任务文本，则返回空字符串
        public String getCurrentDisplayText() {
            return currentDisplayText;
        }

        @Override
        //设置当前显示的任务文本
        //如果新的任务文本为null，则设置为空字符串
        public void setCurrentDisplayText(String text) {
            // A null argument is stored as an empty string, so getCurrentDisplayText never returns
            // null and serialization always has a string to write.
            this.currentDisplayText = text != null ? text : "";
        }

        @Override
        //获取任务历史记录
        //返回的是历史记录的不可修改视图，避免外部修改内部数据
        public Set<String> getHistory() {
            // This is a live read-only view: it reflects later changes such as clearAll, and any
            // attempt to modify it throws UnsupportedOperationException.
            return Collections.unmodifiableSet(history);
        }

        @Override
        //添加到历史记录的唯一性方法
        //保证任务文本在历史记录中是唯一的，
        // true 表示成功添加到历史记录，false 表示文本为空或已存在
        public boolean addToHistoryIfAbsent(String text) {
            // Null and empty text are rejected, so the history never holds an empty string.
            // HashSet.add then returns false for a duplicate, which is how repeats are detected.
            if (text == null || text.isEmpty()) {
                return false;
            }
            //如果任务文本已存在，则不添加
            return history.add(text);
        }

        //实现清空历史方法，用于清空当前任务显示文本和历史记录
        @Override
        public void clearAll() {
            // Both fields are reset together, so no cleared player keeps a shown text without its
            // history or the other way round.
            currentDisplayText = "";
            history.clear();
        }

        //序列化和反序列化方法
        @Override
        public CompoundTag serializeNBT() {
            //序列化当前显示的任务文本和历史记录
            CompoundTag tag = new CompoundTag();
            //保存当前显示的任务文本
            tag.m_128359_("CurrentDisplayText", currentDisplayText);
            //保存任务历史记录
            //使用 ListTag 保存任务历史记录
            ListTag historyList = new ListTag();
            //遍历历史记录，每个任务文本都作为一个 StringTag 保存在 ListTag 中
            for (String s : history) {
                // The list order follows HashSet iteration and is arbitrary, which does no harm
                // because loading puts the entries back into a set.
                historyList.add(StringTag.m_129297_(s));
            }
            tag.m_128365_("History", historyList);
            return tag;
        }

        //反序列化方法
        @Override
        public void deserializeNBT(CompoundTag nbt) {
            //反序列化当前显示的任务文本和历史记录
            //从 CompoundTag 中读取当前显示的任务文本
            currentDisplayText = nbt.m_128461_("CurrentDisplayText");
            // Clearing first makes loaded data replace the existing history instead of merging
            // with it. A missing History key yields an empty list and therefore an empty history.
            history.clear();
            //8 为字符串标签类型
            ListTag historyList = nbt.m_128437_("History", 8);
            //从 ListTag 中读取每个任务文本
            for (int i = 0; i < historyList.size(); i++) {
                history.add(historyList.m_128778_(i));
            }
        }
    }

    /**
     * 任务显示能力提供者类，实现 ICapabilityProvider 和 INBTSerializable<CompoundTag> 接口
     * 用于提供任务显示能力
     * 该类确保任务显示能力的实现能够正确地与 Minecraft 的能力系统集成
     * 继承接口实现任务数据的持久化存储和能力的提供功能
     * @see net.minecraftforge.common.util.LazyOptional
     *
     */
    public static class Provider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        /**
         * A single instance is created per provider and the LazyOptional wraps that same object,
         * so capability reads and NBT saves see the same data.
         */
        private final TaskDisplay instance = new TaskDisplay();
        private final LazyOptional<ITaskDisplay> lazy = LazyOptional.of(() -> instance);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // The requested capability is compared by identity with TASK_DISPLAY. The side
            // argument is ignored, and any other capability gets an empty optional.
            return cap == TASK_DISPLAY ? lazy.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            // Saving and loading delegate to the one TaskDisplay instance, so the provider keeps
            // no state of its own.
            return instance.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            instance.deserializeNBT(nbt);
        }
    }
}
