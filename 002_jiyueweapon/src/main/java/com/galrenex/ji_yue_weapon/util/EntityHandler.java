/*
 * Runs each living entity's queued tasks once per LivingTickEvent on the Forge bus. A task stays
 * queued while run returns true and is dropped the first time it returns false or throws, with the
 * exception logged alongside the task. For example, a task returning true, true, false runs on
 * three ticks and is then gone.
 */
package com.galrenex.ji_yue_weapon.util;

import com.mojang.logging.LogUtils;

import java.util.Iterator;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "ji_yue_weapon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EntityHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        EntityTaskContainer container = EntityTaskContainer.of(event.getEntity());
        Iterator<EntityTask> iterator = container.getTasks().iterator();
        while (iterator.hasNext()) {
            EntityTask task = iterator.next();
            try {
                if (!task.run()) iterator.remove();
            } catch (Exception e) {
                LOGGER.error("Error while running task {}", task, e);
                iterator.remove();
            }
        }
    }
}
