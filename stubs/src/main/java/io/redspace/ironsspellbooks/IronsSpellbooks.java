// Stand-in for Iron's Spells 'n Spellbooks (not part of this project): only what this project calls or its mixins target.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.entity.mobs.SummonedZombie;
import io.redspace.ironsspellbooks.entity.mobs.wizards.alchemist.ApothecaristEntity;
import io.redspace.ironsspellbooks.gui.inscription_table.InscriptionTableMenu;
import io.redspace.ironsspellbooks.player.ServerPlayerEvents;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(IronsSpellbooks.MODID)
public class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final RegistryObject<EntityType<ApothecaristEntity>> APOTHECARIST = ENTITIES.register("apothecarist",
            () -> EntityType.Builder.<ApothecaristEntity>m_20704_(ApothecaristEntity::new, MobCategory.CREATURE).m_20712_("apothecarist"));
    public static final RegistryObject<EntityType<SummonedZombie>> SUMMONED_ZOMBIE = ENTITIES.register("summoned_zombie",
            () -> EntityType.Builder.<SummonedZombie>m_20704_(SummonedZombie::new, MobCategory.MONSTER).m_20712_("summoned_zombie"));
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);
    public static final RegistryObject<MenuType<InscriptionTableMenu>> INSCRIPTION_TABLE_MENU = MENUS.register("inscription_table",
            () -> new MenuType<>(InscriptionTableMenu::new));

    public IronsSpellbooks() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ENTITIES.register(bus);
        MENUS.register(bus);
        ItemRegistry.register(bus);
        AttributeRegistry.register(bus);
        SchoolRegistry.register(bus);
        SpellRegistry.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> {
            // Both mobs get only base attribute sets here; the real mod builds each mob its own
            // set with its own values.
            event.put(APOTHECARIST.get(), Mob.m_21552_().m_22265_());
            event.put(SUMMONED_ZOMBIE.get(), Monster.m_33035_().m_22265_());
        });
        bus.addListener(AttributeRegistry::addToPlayers);
        PacketDistributor.register();
        MinecraftForge.EVENT_BUS.addListener(SummonManager::tick);
        MinecraftForge.EVENT_BUS.addListener(ServerPlayerEvents::onPlayerTick);
    }
}
