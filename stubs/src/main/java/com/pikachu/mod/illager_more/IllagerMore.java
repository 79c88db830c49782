// Stand-in for the mod illager_more (not part of this project): only what 003's mixins target.
package com.pikachu.mod.illager_more;

import com.pikachu.mod.illager_more.entities.ShogunEntity;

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

@Mod("illager_more")
public class IllagerMore {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "illager_more");
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "illager_more");
    public static final RegistryObject<EntityType<ShogunEntity>> SHOGUN = ENTITIES.register("shogun",
            () -> EntityType.Builder.<ShogunEntity>m_20704_(ShogunEntity::new, MobCategory.MONSTER).m_20712_("shogun"));
    public static final RegistryObject<Item> TROPHY = ITEMS.register("shogun_trophy", () -> new Item(new Item.Properties()));

    public IllagerMore() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        ITEMS.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(SHOGUN.get(), Monster.m_33035_().m_22265_()));
    }
}
