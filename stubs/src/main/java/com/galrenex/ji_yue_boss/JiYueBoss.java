// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss;

import java.util.Locale;

import com.galrenex.ji_yue_boss.entity.WuMingTianShen;
import com.galrenex.ji_yue_boss.init.ModSounds;
import com.galrenex.ji_yue_boss.item.GreatSwordItem;
import com.galrenex.ji_yue_boss.item.QixiaoItem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers the sounds, one great sword per quality, the two Qixiao forms and the boss WuMingTianShen. */
@Mod("ji_yue_boss")
public class JiYueBoss {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "ji_yue_boss");
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ji_yue_boss");
    private static final RegistryObject<Item> QIXIAO = ITEMS.register("qixiao",
            () -> new QixiaoItem(new Item.Properties().m_41487_(1), JiYueBoss.QIXIAO_TRANSFORMED));
    private static final RegistryObject<Item> QIXIAO_TRANSFORMED = ITEMS.register("qixiao_transformed",
            () -> new QixiaoItem(new Item.Properties().m_41487_(1), QIXIAO));
    private static final RegistryObject<EntityType<WuMingTianShen>> WU_MING_TIAN_SHEN = ENTITIES.register("wu_ming_tian_shen",
            () -> EntityType.Builder.<WuMingTianShen>m_20704_(WuMingTianShen::new, MobCategory.MONSTER).m_20712_("wu_ming_tian_shen"));

    static {
        for (GreatSwordItem.Quality quality : GreatSwordItem.Quality.values()) {
            ITEMS.register("great_sword_" + quality.name().toLowerCase(Locale.ROOT),
                    () -> new GreatSwordItem(Tiers.NETHERITE, 5, -3.0F, new Item.Properties(), quality));
        }
    }

    public JiYueBoss() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModSounds.SOUNDS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(WU_MING_TIAN_SHEN.get(), Monster.m_33035_().m_22265_()));
    }
}
