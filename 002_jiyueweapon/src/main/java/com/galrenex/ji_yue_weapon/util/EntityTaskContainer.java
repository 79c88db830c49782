/*
 * Task storage view of a LivingEntity: of casts the entity, which LivingEntityMixin makes
 * implement this interface; the defaults return an empty list and ignore add and remove.
 */
package com.galrenex.ji_yue_weapon.util;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public interface EntityTaskContainer {

    default List<EntityTask> getTasks() {
        return Collections.emptyList();
    }

    default void addTask(EntityTask task) {

    }

    default void removeTask(EntityTask task) {

    }

    static EntityTaskContainer of(LivingEntity entity) {
        return (EntityTaskContainer) entity;
    }
}
