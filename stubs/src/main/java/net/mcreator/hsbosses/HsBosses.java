// Stand-in for the mod hsbosses (not part of this project): only what 003's mixins target.
package net.mcreator.hsbosses;

import net.mcreator.hsbosses.entity.SandguardianEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("hsbosses")
public class HsBosses {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "hsbosses");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "hsbosses");
    public static final RegistryObject<EntityType<SandguardianEntity>> SANDGUARDIAN = ENTITIES.register("sandguardian",
            () -> EntityType.Builder.<SandguardianEntity>m_20704_(SandguardianEntity::new, MobCategory.MONSTER).m_20712_("sandguardian"));
    public static final RegistryObject<Item> TROPHY = ITEMS.register("sandguardian_trophy", () -> new Item(new Item.Properties()));

    public HsBosses() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ITEMS.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(SANDGUARDIAN.get(), Monster.m_33035_().m_22265_()));
    }
}
