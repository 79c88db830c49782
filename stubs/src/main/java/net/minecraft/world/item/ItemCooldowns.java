// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Per item, the ticks a cooldown starts and ends; the holder's tick counts them down, and an ended one is removed. */
public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks) {
        CooldownInstance span = cooldowns.get(item);
        if (span == null) {
            return 0.0F;
        }
        float total = span.endTime - span.startTime;
        float left = span.endTime - (tickCount + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() {
        tickCount++;
        for (Iterator<Map.Entry<Item, CooldownInstance>> it = cooldowns.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Item, CooldownInstance> entry = it.next();
            if (entry.getValue().endTime <= tickCount) {
                it.remove();
                onCooldownEnded(entry.getKey());
            }
        }
    }

    public void m_41524_(Item item, int ticks) {
        cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks));
    }

    public void m_41527_(Item item) {
        if (cooldowns.remove(item) != null) {
            onCooldownEnded(item);
        }
    }

    /** Called once an item's cooldown has ended or been removed. */
    protected void onCooldownEnded(Item item) {
    }

    /** The tick a cooldown started and the tick it ends. */
    public static class CooldownInstance {
        final int startTime;
        final int endTime;

        public CooldownInstance(int startTime, int endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
