// Stand-in for Hadean Breathe (not part of this project): only what this project names or its mixins target.
package vzling.hadean.breathe.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class HadeanBlasterEntity extends Monster {
    public HadeanBlasterEntity(EntityType<? extends HadeanBlasterEntity> type, Level level) {
        super(type, level);
    }
}
