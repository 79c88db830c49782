// Stand-in for Call of Yucutan (not part of this project): only what this project's mixins target.
package net.mcreator.callofyucutan;

import net.mcreator.callofyucutan.entity.PagodaGuardianEntity;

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

@Mod("callofyucutan")
public class CallOfYucutanMod {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "callofyucutan");
    public static final RegistryObject<EntityType<PagodaGuardianEntity>> PAGODA_GUARDIAN = ENTITIES.register("pagoda_guardian",
            () -> EntityType.Builder.<PagodaGuardianEntity>m_20704_(PagodaGuardianEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 3.0F).m_20712_("pagoda_guardian"));

    public CallOfYucutanMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(PAGODA_GUARDIAN.get(),
                Monster.m_33035_().m_22268_(Attributes.f_22276_, 200.0).m_22268_(Attributes.f_22281_, 8.0).m_22265_()));
    }
}
