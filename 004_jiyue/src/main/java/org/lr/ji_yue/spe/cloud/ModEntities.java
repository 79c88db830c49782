/*
 * Holds the deferred entity-type register for the ji_yue namespace and the platform entity type
 * entered into it. register must be called with an event bus for the type to be created. The
 * platform type is built from PlatformEntity's constructor in the MISC category.
 */
package org.lr.ji_yue.spe.cloud;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES;
    public static final RegistryObject<EntityType<PlatformEntity>> PLATFORM;

    public ModEntities() {
    }

    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }

    static {
        ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ji_yue");
        PLATFORM = ENTITIES.register("platform", () -> EntityType.Builder.m_20704_(PlatformEntity::new, MobCategory.MISC).m_20699_(3.0F, 0.5F).m_20712_("platform"));
    }
}
