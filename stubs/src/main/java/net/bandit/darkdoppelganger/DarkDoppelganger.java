// Stand-in for Dark Doppelganger (not part of this project): only what this project calls or its mixins target.
package net.bandit.darkdoppelganger;

import net.bandit.darkdoppelganger.entity.DarkDoppelgangerEntity;
import net.bandit.darkdoppelganger.entity.DarkDoppelgangerMinionEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("darkdoppelganger")
public class DarkDoppelganger {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "darkdoppelganger");
    public static final RegistryObject<EntityType<DarkDoppelgangerEntity>> DARK_DOPPELGANGER = ENTITIES.register("dark_doppelganger",
            () -> EntityType.Builder.<DarkDoppelgangerEntity>m_20704_(DarkDoppelgangerEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("dark_doppelganger"));
    public static final RegistryObject<EntityType<DarkDoppelgangerMinionEntity>> MINION = ENTITIES.register("dark_doppelganger_minion",
            () -> EntityType.Builder.<DarkDoppelgangerMinionEntity>m_20704_(DarkDoppelgangerMinionEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("dark_doppelganger_minion"));

    public DarkDoppelganger() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(DARK_DOPPELGANGER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22265_());
            event.put(MINION.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 30.0).m_22265_());
        });
    }
}
