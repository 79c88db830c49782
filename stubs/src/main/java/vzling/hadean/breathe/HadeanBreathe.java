// Stand-in for Hadean Breathe (not part of this project): only what this project names or its mixins target.
package vzling.hadean.breathe;

import vzling.hadean.breathe.block.EnforcerTreasureChestBlock;
import vzling.hadean.breathe.block.entity.EnforcerTreasureChestBlockEntity;
import vzling.hadean.breathe.entity.HadeanBlasterEntity;
import vzling.hadean.breathe.entity.HadeanEnforcerEntity;
import vzling.hadean.breathe.entity.HadeanSmasherEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("hadean_breathe")
public class HadeanBreathe {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "hadean_breathe");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "hadean_breathe");
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "hadean_breathe");

    public static final RegistryObject<Block> ENFORCER_TREASURE_CHEST = BLOCKS.register("enforcer_treasure_chest",
            () -> new EnforcerTreasureChestBlock(Block.Properties.m_284310_().m_60978_(2.5F)));
    public static final RegistryObject<BlockEntityType<EnforcerTreasureChestBlockEntity>> ENFORCER_TREASURE_CHEST_BE = BLOCK_ENTITIES.register("enforcer_treasure_chest",
            () -> BlockEntityType.Builder.m_155273_(EnforcerTreasureChestBlockEntity::new, ENFORCER_TREASURE_CHEST.get()).m_58966_(null));
    public static final RegistryObject<EntityType<HadeanBlasterEntity>> HADEAN_BLASTER = ENTITIES.register("hadean_blaster",
            () -> EntityType.Builder.<HadeanBlasterEntity>m_20704_(HadeanBlasterEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 2.2F).m_20712_("hadean_blaster"));
    public static final RegistryObject<EntityType<HadeanSmasherEntity>> HADEAN_SMASHER = ENTITIES.register("hadean_smasher",
            () -> EntityType.Builder.<HadeanSmasherEntity>m_20704_(HadeanSmasherEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 2.6F).m_20712_("hadean_smasher"));
    public static final RegistryObject<EntityType<HadeanEnforcerEntity>> HADEAN_ENFORCER = ENTITIES.register("hadean_enforcer",
            () -> EntityType.Builder.<HadeanEnforcerEntity>m_20704_(HadeanEnforcerEntity::new, MobCategory.MONSTER).m_20699_(1.0F, 2.8F).m_20712_("hadean_enforcer"));

    public HadeanBreathe() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        BLOCK_ENTITIES.register(bus);
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> {
            event.put(HADEAN_BLASTER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 100.0).m_22265_());
            event.put(HADEAN_SMASHER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 150.0).m_22265_());
            event.put(HADEAN_ENFORCER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 200.0).m_22265_());
        });
    }
}
