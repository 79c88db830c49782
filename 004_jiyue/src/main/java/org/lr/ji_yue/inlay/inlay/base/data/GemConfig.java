/*
 * Holds a table that maps item ids to gem slot counts and keeps the server and clients in step. On
 * the server, load rebuilds the table from every namespace's inlay_config/weapons.json and swaps
 * it in with one assignment. The three event handlers then push the table to one player or to all
 * players in a SyncGemSlotsPacket. On the client, applySyncedMap stores the received copy in the
 * same field, so getMaxSlots answers from whichever copy is current. Items with no entry get 0
 * slots.
 */
package org.lr.ji_yue.inlay.inlay.base.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.lr.ji_yue.network.NetworkHandler;
import org.lr.ji_yue.network.inlay.SyncGemSlotsPacket;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GemConfig {
    /**
     * Volatile, and only ever replaced by a fresh unmodifiable map. Readers on other threads
     * therefore see either the old table or the complete new one, never a half-built one.
     */
    private static volatile Map<ResourceLocation, Integer> WEAPON_SLOTS = Collections.emptyMap();
    private static final int DEFAULT_MAX_SLOTS = 0;

    //自己的缓存类，仅在客户端使用

    @OnlyIn(Dist.CLIENT)
    public static class ClientCache {
        private static Map<ResourceLocation, Integer> clientSlotMap = Collections.emptyMap();

        public static void setSlotMap(Map<ResourceLocation, Integer> map) {
            clientSlotMap = Collections.unmodifiableMap(new HashMap<>(map));
        }

        public static int getMaxSlots(ItemStack stack) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            return clientSlotMap.getOrDefault(id, DEFAULT_MAX_SLOTS);
        }
    }

    //服务端重载加载和数据包同步

    /**
     * 加载服务端的宝石配置文件
     */
    public static void load(ResourceManager manager) {
        Map<ResourceLocation, Integer> newMap = new HashMap<>();
        // Every namespace is checked for the same relative path, so any pack can add entries under
        // its own namespace.
        for (String namespace : manager.m_7187_()) {
            ResourceLocation path = ResourceLocation.fromNamespaceAndPath(namespace, "inlay_config/weapons.json");
            try {
                // Every resource that supplies the file is read in turn. When two files list the
                // same item id, the one read later overwrites the value in newMap.
                for (Resource resource : manager.m_213829_(path)) {
                    try (InputStream is = resource.m_215507_()) {
                        JsonObject json = GsonHelper.m_13859_(new InputStreamReader(is));
                        JsonObject entries = GsonHelper.m_13841_(json, "entries", new JsonObject());
                        for (Map.Entry<String, JsonElement> entry : entries.entrySet()) {
                            // Keys that do not form a valid id come back null and are dropped,
                            // without stopping the rest of the file.
                            ResourceLocation itemId = ResourceLocation.m_135820_(entry.getKey());
                            if (itemId != null) {
                                // Entries put before a bad value in the same file stay in newMap;
                                // only the rest of that file is lost. For example,
                                // {"a:x":2,"a:y":"z"} still keeps a:x=2.
                                newMap.put(itemId, entry.getValue().getAsInt());
                            }
                        }
                    } catch (RuntimeException e) {
                        // A malformed file or a non-integer value skips this file only.
                        System.err.println("Skipping invalid gem config in " + path + ": " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                System.err.println("Failed to load gem config from " + path + ": " + e.getMessage());
            }
        }
        // Published only after all files are read. If every file fails, the table becomes empty
        // and every item falls back to 0.
        WEAPON_SLOTS = Collections.unmodifiableMap(newMap);
    }

    public static int getMaxSlots(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return WEAPON_SLOTS.getOrDefault(id, DEFAULT_MAX_SLOTS);
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        SyncGemSlotsPacket packet = new SyncGemSlotsPacket(WEAPON_SLOTS);
        // A non-null player means one player needs the data. Null means the sync covers everyone,
        // so the packet goes to all players.
        if (event.getPlayer() != null) {
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(event::getPlayer), packet);
        } else {
            NetworkHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
        }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        NetworkHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), new SyncGemSlotsPacket(WEAPON_SLOTS));
    }

    /**
     * 同步服务端的宝石槽位配置到当前 client 数据
     */
    public static void applySyncedMap(Map<ResourceLocation, Integer> map) {
        // Copies the synced map, so later changes to the caller's map cannot reach it. getMaxSlots
        // then reads these values.
        WEAPON_SLOTS = Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * 同步宝石槽位数据到玩家(仅服务端)
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // PacketDistributor.PLAYER needs a ServerPlayer, so any other entity is ignored.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            SyncGemSlotsPacket packet = new SyncGemSlotsPacket(WEAPON_SLOTS);
            NetworkHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer), packet);
        }
    }
}
