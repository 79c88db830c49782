// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

/** Summoned entities last a number of ticks; at the end of the server level tick where that runs out they are gone. */
public class SummonManager {
    private static final Map<Entity, Long> EXPIRY = Collections.synchronizedMap(new WeakHashMap<>());

    /** The summon joins the cast's summons and is discarded after duration ticks. The owner is not tracked here. */
    public static void initSummon(Entity owner, Entity summon, int duration, SummonedEntitiesCastData summonedEntitiesCastData) {
        summonedEntitiesCastData.add(summon);
        EXPIRY.put(summon, summon.m_9236_().m_46467_() + duration);
    }

    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) {
            return;
        }
        synchronized (EXPIRY) {
            EXPIRY.entrySet().removeIf(entry -> {
                Entity summon = entry.getKey();
                if (summon.m_213877_()) {
                    return true;
                }
                if (summon.m_9236_() == event.level && event.level.m_46467_() >= entry.getValue()) {
                    summon.m_146870_();
                    return true;
                }
                return false;
            });
        }
    }
}
