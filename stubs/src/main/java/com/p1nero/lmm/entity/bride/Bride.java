// Stand-in for the lmm mod by p1nero (not part of this project): only what this project's mixins target.
package com.p1nero.lmm.entity.bride;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Bride extends Monster {
    public Bride(EntityType<? extends Bride> type, Level level) {
        super(type, level);
    }
}
