// Stand-in for Dark Doppelganger (not part of this project): only what this project calls or its mixins target.
package net.bandit.darkdoppelganger.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DarkDoppelgangerMinionEntity extends Monster {
    public DarkDoppelgangerMinionEntity(EntityType<? extends DarkDoppelgangerMinionEntity> type, Level level) {
        super(type, level);
        this.m_6593_(Component.m_237113_("Doppelganger Minion"));
    }
}
