// Stand-in for the mobs of other mods (not part of this project) that the project's rules name only by id.
package standin;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** A monster of another mod, with its health, that drops its loot items when it dies. */
public class ModMonster extends Monster {
    private final List<Supplier<? extends Item>> loot;

    public ModMonster(EntityType<? extends ModMonster> type, Level level, List<Supplier<? extends Item>> loot) {
        super(type, level);
        this.loot = loot;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        loot.forEach(item -> m_19998_(item.get()));
    }

    /** Registers, for the mod being constructed, the mob "modId:name" with that health, and a plain item "modId:<loot>" for each loot name, which the mob drops. */
    public static void register(String modId, String name, double health, String... lootNames) {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, modId);
        DeferredRegister<EntityType<?>> entities = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, modId);
        List<Supplier<? extends Item>> loot = new java.util.ArrayList<>();
        for (String lootName : lootNames) {
            loot.add(items.register(lootName, () -> new Item(new Item.Properties())));
        }
        RegistryObject<EntityType<ModMonster>> type = entities.register(name, () -> EntityType.Builder.<ModMonster>m_20704_(
                (t, level) -> new ModMonster(t, level, loot), MobCategory.MONSTER).m_20699_(0.9F, 2.0F).m_20712_(name));
        items.register(bus);
        entities.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(type.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, health).m_22265_()));
    }
}
