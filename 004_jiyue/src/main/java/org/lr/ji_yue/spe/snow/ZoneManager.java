/*
 * Keeps each dimension's snow zones in a static in-memory map. The map is filled from the level's
 * snow_zones saved data when the server starts or a level loads, and its entry is dropped when the
 * level unloads. Edits go through addZone and removeZone, which change both the map's list and the
 * saved data, because loadDimension keeps a copy rather than the saved list itself. On every
 * server tick, players in or next to a zone who hold no ZhuXia and are not special per UpgradeUtil
 * build up freeze ticks.
 */
package org.lr.ji_yue.spe.snow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.lr.ji_yue.item.item.ZhuXia;
import org.lr.ji_yue.upgrade.base.UpgradeUtil;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ZoneManager {
    // 每个维度一个区域列表
    private static final Map<ResourceKey<Level>, List<Zone>> ZONES_BY_DIMENSION = new HashMap<>();

    // 加载指定世界的区域数据
    public static void loadDimension(ServerLevel level) {
        ZoneSavedData data = level.m_8895_().m_164861_(
                ZoneSavedData::load, ZoneSavedData::create, "snow_zones");
        // A copy is stored, so later edits must also be written to the saved data. Loading a
        // dimension again replaces its list from the saved data.
        ZONES_BY_DIMENSION.put(level.m_46472_(), new ArrayList<>(data.getZones()));
    }

    // 卸载指定维度的区域（内存中）
    public static void unloadDimension(ResourceKey<Level> dimension) {
        ZONES_BY_DIMENSION.remove(dimension);
    }

    public static void addZone(ServerLevel level, Zone zone) {
        ResourceKey<Level> dim = level.m_46472_();
        // computeIfAbsent covers a dimension whose zones were never loaded into the map.
        ZONES_BY_DIMENSION.computeIfAbsent(dim, k -> new ArrayList<>()).add(zone);
        // Uses the same key and factories as loadDimension, so this is the level's cached
        // saved-data instance.
        ZoneSavedData data = level.m_8895_().m_164861_(
                ZoneSavedData::load, ZoneSavedData::create, "snow_zones");
        data.addZone(zone);
    }

    public static void removeZone(ServerLevel level, Zone zone) {
        ResourceKey<Level> dim = level.m_46472_();
        List<Zone> list = ZONES_BY_DIMENSION.get(dim);
        // List.remove relies on Zone.equals, so the zone is matched by id.
        if (list != null) list.remove(zone);
        ZoneSavedData data = level.m_8895_().m_164861_(
                ZoneSavedData::load, ZoneSavedData::create, "snow_zones");
        data.getZones().remove(zone);   // 注意：需要从 SavedData 中也移除
        // Marks the saved data dirty so the removal is written on the next save.
        data.m_77762_();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire in both START and END phases; only END does the work.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // A set collects each player once, even when zones overlap.
        Set<ServerPlayer> playersInAnyZone = new HashSet<>();

        // 按维度收集所有区域内的玩家
        for (var entry : ZONES_BY_DIMENSION.entrySet()) {
            ResourceKey<Level> dimKey = entry.getKey();
            List<Zone> zones = entry.getValue();
            ServerLevel level = server.m_129880_(dimKey);
            if (level == null) continue; // 维度未加载则跳过

            for (Zone zone : zones) {
                // Widening the box by 1.0 along each axis lets the entity query reach players
                // standing in the blocks at the max corner.
                AABB aabb = new AABB(zone.getPos1(), zone.getPos2()).m_82363_(1.0D, 1.0D, 1.0D);
                playersInAnyZone.addAll(level.m_45976_(ServerPlayer.class, aabb));
            }
        }

        // 为区域内的玩家施加冰冻
        for (ServerPlayer player : playersInAnyZone) {
            // Holding ZhuXia in either the main hand or the off hand exempts the player.
            boolean hasItem = player.m_21205_().m_41720_() instanceof ZhuXia ||
                    player.m_21206_().m_41720_() instanceof ZhuXia;
            if (!hasItem && !UpgradeUtil.isSpecial(player)) {
                int frozen = player.m_146888_();
                // Adds 3 freeze ticks per server tick, capped at 300, so 298 becomes 300 rather
                // than 301.
                player.m_146917_(Math.min(frozen + 3, 300));
            }
        }
    }

    // 获取指定世界的所有区域（用于命令列表）
    public static List<Zone> getZones(ServerLevel level) {
        // Returns the live list that the commands index into, or an immutable empty list for a
        // dimension with no zones.
        return ZONES_BY_DIMENSION.getOrDefault(level.m_46472_(), Collections.emptyList());
    }

    // 服务器启动时加载所有维度（已存档的）
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // Loads every level's zones at startup. onLevelLoad may load the same level again, which
        // only replaces its list with a fresh copy.
        for (ServerLevel level : event.getServer().m_129785_()) {
            loadDimension(level);
        }
    }

    // 维度加载时
    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Level events also fire for client levels, but only server levels have this saved data.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            loadDimension(serverLevel);
        }
    }

    // 维度卸载时
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // Drops only the in-memory list; the saved data stays for the next load.
            unloadDimension(serverLevel.m_46472_());
        }
    }
}
