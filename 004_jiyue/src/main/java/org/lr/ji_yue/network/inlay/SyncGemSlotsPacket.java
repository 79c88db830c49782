/*
 * Sends a map from ResourceLocation to integer values to the client and installs it there. encode
 * writes the entry count, then each key followed by its value. decode reads the same count and
 * pairs back into a new HashMap. handle then passes that one map both to
 * GemConfig.ClientCache.setSlotMap and to GemConfig.applySyncedMap.
 */
package org.lr.ji_yue.network.inlay;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import org.lr.ji_yue.inlay.inlay.base.data.GemConfig;

public class SyncGemSlotsPacket {
    private final Map<ResourceLocation, Integer> slotMap;

    public SyncGemSlotsPacket(Map<ResourceLocation, Integer> slotMap) {
        this.slotMap = slotMap;
    }

    // 编码
    public static void encode(SyncGemSlotsPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.slotMap.size());
        for (Map.Entry<ResourceLocation, Integer> entry : msg.slotMap.entrySet()) {
            buf.m_130085_(entry.getKey());
            buf.m_130130_(entry.getValue());
        }
    }

    // 解码
    public static SyncGemSlotsPacket decode(FriendlyByteBuf buf) {
        // The count is read first. A count of zero yields an empty map, which is still handed to
        // both GemConfig calls.
        int size = buf.m_130242_();
        Map<ResourceLocation, Integer> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            // Each key is read before its value, the same order encode wrote them in. If a key
            // repeats, the later value wins.
            map.put(buf.m_130281_(), buf.m_130242_());
        }
        return new SyncGemSlotsPacket(map);
    }

    // 客户端处理
    public static void handle(SyncGemSlotsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // ✅ 客户端缓存
            GemConfig.ClientCache.setSlotMap(msg.slotMap);
            // ✅ 同步到客户端运行时
            GemConfig.applySyncedMap(msg.slotMap);
        });
        ctx.get().setPacketHandled(true);
    }
}
