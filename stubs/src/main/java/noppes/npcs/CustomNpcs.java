// Stand-in for Custom NPCs (not part of this project): only what this project calls.
package noppes.npcs;

import noppes.npcs.entity.EntityCustomNpc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("customnpcs")
public class CustomNpcs {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "customnpcs");
    public static final RegistryObject<EntityType<EntityCustomNpc>> CUSTOM_NPC = ENTITIES.register("customnpc",
            () -> EntityType.Builder.<EntityCustomNpc>m_20704_(EntityCustomNpc::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20712_("customnpc"));

    public CustomNpcs() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(CUSTOM_NPC.get(), Mob.m_21552_().m_22265_()));
    }
}
