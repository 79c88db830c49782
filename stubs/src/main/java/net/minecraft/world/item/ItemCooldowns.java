// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Per item, the ticks a cooldown starts and ends; the holder's tick counts them down, and an ended one is removed. A server player's tell its client. */
public class ItemCooldowns {
    private final Map<Item, CooldownInstance> f_41515_ = new HashMap<>();
    private int f_41516_;

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks) {
        CooldownInstance span = f_41515_.get(item);
        if (span == null) {
            return 0.0F;
        }
        float total = span.f_41534_ - span.f_41533_;
        float left = span.f_41534_ - (f_41516_ + partialTicks);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41518_() {
        f_41516_++;
        for (Iterator<Map.Entry<Item, CooldownInstance>> it = f_41515_.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Item, CooldownInstance> entry = it.next();
            if (entry.getValue().f_41534_ <= f_41516_) {
                it.remove();
                m_7432_(entry.getKey());
            }
        }
    }

    public void m_41524_(Item item, int ticks) {
        f_41515_.put(item, new CooldownInstance(f_41516_, f_41516_ + ticks));
        m_6899_(item, ticks);
    }

    /** Called once an item's cooldown has started. */
    protected void m_6899_(Item item, int ticks) {
    }

    public void m_41527_(Item item) {
        if (f_41515_.remove(item) != null) {
            m_7432_(item);
        }
    }

    /** Called once an item's cooldown has ended or been removed. */
    protected void m_7432_(Item item) {
    }

    /** The tick a cooldown started and the tick it ends. */
    public static class CooldownInstance {
        final int f_41533_;
        final int f_41534_;

        public CooldownInstance(int f_41533_, int f_41534_) {
            this.f_41533_ = f_41533_;
            this.f_41534_ = f_41534_;
        }
    }
}
