/*
 * Registers one spawn egg in the yue_heng item register; ForgeSpawnEggItem takes the
 * ModEntities.YUE_HENG RegistryObject as a supplier, so the entity type is resolved later rather
 * than when this class loads.
 */
package top.jaldelor.yue_heng.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    // 注册物品的延迟注册器
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "yue_heng");

    // 注册岳恒刷怪蛋
    public static final RegistryObject<Item> YUE_HENG_SPAWN_EGG = ITEMS.register("yue_heng_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.YUE_HENG, 0x9966CC, 0xFFD700, new Item.Properties()));
}
