// Stand-in for Call of Yucutan (not part of this project): only what this project's mixins target.
package net.mcreator.callofyucutan.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class BossDiesProcedure {
    /** Tells every player who defeated the boss. */
    public static void execute(LevelAccessor world, Entity sourceentity) {
        if (sourceentity == null) {
            return;
        }
        if (!world.m_5776_() && world.m_7654_() != null) {
            world.m_7654_().m_6846_().m_240416_(Component.m_237113_(sourceentity.m_5446_().getString() + " has defeated the guardian of the pagoda!"), false);
        }
    }
}
