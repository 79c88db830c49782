// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The undead that Raise Dead calls up. */
public class SummonedZombie extends Monster {
    public SummonedZombie(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
