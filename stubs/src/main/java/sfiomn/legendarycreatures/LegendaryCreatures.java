// Stand-in for Legendary Creatures (not part of this project): only what this project names or its mixins target.
package sfiomn.legendarycreatures;

import sfiomn.legendarycreatures.entities.CorpseEaterEntity;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("legendarycreatures")
public class LegendaryCreatures {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "legendarycreatures");
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "legendarycreatures");
    public static final RegistryObject<EntityType<CorpseEaterEntity>> CORPSE_EATER = ENTITIES.register("corpse_eater",
            () -> EntityType.Builder.<CorpseEaterEntity>m_20704_(CorpseEaterEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 1.2F).m_20712_("corpse_eater"));

    static {
        EFFECTS.register("convulsion", () -> new MobEffect(MobEffectCategory.HARMFUL, 0x5A2D0C) {});
    }

    public LegendaryCreatures() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        EFFECTS.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(CORPSE_EATER.get(), Monster.m_33035_().m_22265_()));
    }
}
