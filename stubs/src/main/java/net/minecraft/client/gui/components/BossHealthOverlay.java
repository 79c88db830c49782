// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The boss bars the server shows this client, in the order they came. Each frame posts Forge's BossEventProgress
 * for each bar; a bar whose event is not cancelled is drawn by the game (nothing is drawn here, the bars are kept).
 */
public class BossHealthOverlay {
    private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

    public void m_93711_(ClientboundBossEventPacket packet) {
        switch (packet.operation()) {
            case ADD -> events.put(packet.id(), new LerpingBossEvent(packet.id(), packet.name()));
            case UPDATE_NAME -> {
                LerpingBossEvent event = events.get(packet.id());
                if (event != null) {
                    event.m_6456_(packet.name());
                }
            }
            case REMOVE -> events.remove(packet.id());
        }
    }

    /** Leaving the world clears the bars. */
    public void m_93703_() {
        events.clear();
    }

    public void m_280652_(GuiGraphics guiGraphics) {
        for (LerpingBossEvent event : events.values()) {
            MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(event));
        }
    }

    public List<LerpingBossEvent> events() {
        return List.copyOf(events.values());
    }
}
