/*
 * A unit of per-entity work whose run result says whether to keep it queued. runAndAddTask runs it
 * immediately and queues it only on true, so its next run comes on a later living tick.
 */
package com.galrenex.ji_yue_weapon.util;

import net.minecraft.world.entity.LivingEntity;

public interface EntityTask {

    boolean run();

    static void addTask(LivingEntity entity, EntityTask task) {
        EntityTaskContainer.of(entity).addTask(task);
    }

    static void runAndAddTask(LivingEntity entity, EntityTask task) {
        if (task.run()) {
            addTask(entity, task);
        }
    }

    static void removeTask(LivingEntity entity, EntityTask task) {
        EntityTaskContainer.of(entity).removeTask(task);
    }
}
