// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs;

import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.effects.EntityGuardianBlade;
import com.eeeab.eeeabsmobs.sever.entity.guling.EntityNamelessGuardian;
import com.eeeab.eeeabsmobs.sever.init.EffectInit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("eeeabsmobs")
public class EEEABMobs {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "eeeabsmobs");
    public static final RegistryObject<EntityType<EntityGuardianBlade>> GUARDIAN_BLADE = ENTITIES.register("guardian_blade",
            () -> EntityType.Builder.<EntityGuardianBlade>m_20704_(EntityGuardianBlade::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("guardian_blade"));
    public static final RegistryObject<EntityType<EntityNamelessGuardian>> NAMELESS_GUARDIAN = ENTITIES.register("nameless_guardian",
            () -> EntityType.Builder.<EntityNamelessGuardian>m_20704_(EntityNamelessGuardian::new, MobCategory.MONSTER).m_20699_(1.5F, 3.2F).m_20712_("nameless_guardian"));

    public EEEABMobs() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        EffectInit.EFFECTS.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(NAMELESS_GUARDIAN.get(),
                Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22281_, 12.0).m_22265_()));
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EMConfigHandler.SPEC);
    }
}
