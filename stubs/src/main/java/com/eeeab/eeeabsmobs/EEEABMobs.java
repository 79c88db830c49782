// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs;

import com.eeeab.eeeabsmobs.sever.config.EMConfigHandler;
import com.eeeab.eeeabsmobs.sever.entity.effects.EntityGuardianBlade;
import com.eeeab.eeeabsmobs.sever.init.EffectInit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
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

    public EEEABMobs() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        EffectInit.EFFECTS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, EMConfigHandler.SPEC);
    }
}
