// Stand-in for the lmm mod by p1nero (not part of this project): only what this project's mixins target.
package com.p1nero.lmm;

import com.p1nero.lmm.entity.bride.Bride;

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

@Mod("lmm")
public class Lmm {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "lmm");
    public static final RegistryObject<EntityType<Bride>> BRIDE = ENTITIES.register("bride",
            () -> EntityType.Builder.<Bride>m_20704_(Bride::new, MobCategory.MONSTER).m_20699_(0.6F, 1.9F).m_20712_("bride"));

    public Lmm() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(BRIDE.get(),
                Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22279_, 0.3).m_22265_()));
    }
}
