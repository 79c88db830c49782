// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.capabilities.magic;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import io.redspace.ironsspellbooks.api.spells.ICastData;

import net.minecraft.world.entity.Entity;

/** The entities one cast summoned, by UUID. */
public class SummonedEntitiesCastData implements ICastData {
    private final Set<UUID> summons = new LinkedHashSet<>();

    public void add(Entity summon) {
        summons.add(summon.m_20148_());
    }
}
