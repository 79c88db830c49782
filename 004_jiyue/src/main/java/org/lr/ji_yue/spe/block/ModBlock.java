/*
 * Registers the mod's blocks, block items, block entity types and menus under the "ji_yue"
 * namespace through four deferred registers, one per registry. Each entry is a supplier, so
 * nothing is built until the register fires on the mod event bus. Item and block entity suppliers
 * call get() on their block's RegistryObject, so they rely on the block entries being created
 * first. Three families share this pattern: the custom hopper with its filter menu, the delayed
 * redstone block, and the spawner block with its menu. None of these entries exist until
 * register(IEventBus) has been called.
 */
package org.lr.ji_yue.spe.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlock;
import org.lr.ji_yue.spe.block.delay.DelayedRedstoneBlockEntity;
import org.lr.ji_yue.spe.block.hopper.CustomHopperBlock;
import org.lr.ji_yue.spe.block.hopper.CustomHopperBlockEntity;
import org.lr.ji_yue.spe.block.hopper.FilterHopperMenu;
import org.lr.ji_yue.spe.block.spawner.SpawnerBlock;
import org.lr.ji_yue.spe.block.spawner.SpawnerBlockEntity;
import org.lr.ji_yue.spe.block.spawner.SpawnerMenu;

/**
 * Static holder only. The same path such as "custom_hopper" can be reused across registers because
 * each register targets a different registry, but a path must stay unique within one register.
 */
public class ModBlock {
    //方块注册
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "ji_yue");
    //物品注册
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "ji_yue");
    //方块实体注册
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ji_yue");
    //菜单注册
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "ji_yue");
    /**
     * 自定义过滤漏斗方块注册
     */
    public static final RegistryObject<Block> CUSTOM_HOPPER =
            BLOCKS.register("custom_hopper",
                    () -> new CustomHopperBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50332_)));
    /**
     * The item supplier resolves CUSTOM_HOPPER.get() lazily. Calling get() on the block before
     * block registration has run would fail.
     */
    public static final RegistryObject<Item> CUSTOM_HOPPER_ITEM =
            ITEMS.register("custom_hopper",
                    () -> new BlockItem(CUSTOM_HOPPER.get(), new Item.Properties()));
    // 方块实体类型注册
    public static final RegistryObject<BlockEntityType<CustomHopperBlockEntity>> CUSTOM_HOPPER_BE =
            BLOCK_ENTITIES.register("custom_hopper",
                    () -> BlockEntityType.Builder.m_155273_(
                            CustomHopperBlockEntity::new,
                            CUSTOM_HOPPER.get()
                    ).m_58966_(null));
    /**
     * The menu type is built from FilterHopperMenu's constructor, which takes the window id, the
     * player inventory and the extra buffer sent when the menu opens.
     */
    public static final RegistryObject<MenuType<FilterHopperMenu>> FILTER_HOPPER_MENU =
            MENUS.register("filter_hopper",
                    () -> IForgeMenuType.create(FilterHopperMenu::new));

    /**
     * 延时红石方块注册
     * 基于游戏刻的延迟系统
     */
    // 方块注册
    public static final RegistryObject<Block> DELAYED_REDSTONE_BLOCK =
            BLOCKS.register("delayed_redstone_block",
                    () -> new DelayedRedstoneBlock(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_60913_(3.0F, 3.0F)
                                    .m_60999_()
                                    .m_60924_((state, level, pos) -> false)
                    ));

    // 物品注册
    public static final RegistryObject<Item> DELAYED_REDSTONE_ITEM =
            ITEMS.register("delayed_redstone_block",
                    () -> new BlockItem(DELAYED_REDSTONE_BLOCK.get(), new Item.Properties()));

    // 方块实体类型注册
    public static final RegistryObject<BlockEntityType<DelayedRedstoneBlockEntity>> DELAYED_REDSTONE_BE =
            BLOCK_ENTITIES.register("delayed_redstone_block",
                    () -> BlockEntityType.Builder.m_155273_(
                            DelayedRedstoneBlockEntity::new,
                            DELAYED_REDSTONE_BLOCK.get()
                    ).m_58966_(null));
    //怪物笼方块注册
    public static final RegistryObject<Block> SPAWNER_BLOCK =
            BLOCKS.register("spawner_block",
                    () -> new SpawnerBlock(
                            BlockBehaviour.Properties.m_284310_()
                                    .m_284180_(MapColor.f_283947_)// 地图颜色
                                    .m_60913_(-1.0F, 3600000.0F)// setHardness(); setResistance();（爆炸抗性）
                                    .m_60955_()
                                    .m_222994_()
                    ));

    // 物品注册
    public static final RegistryObject<Item> SPAWNER_BLOCK_ITEM =
            ITEMS.register("spawner_block",
                    () -> new BlockItem(SPAWNER_BLOCK.get(), new Item.Properties()));

    // 方块实体类型注册
    public static final RegistryObject<BlockEntityType<SpawnerBlockEntity>> SPAWNER_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("spawner_block_entity",
                    () -> BlockEntityType.Builder.m_155273_(
                            SpawnerBlockEntity::new,
                            SPAWNER_BLOCK.get()
                    ).m_58966_(null));

    // 菜单注册
    public static final RegistryObject<MenuType<SpawnerMenu>> SPAWNER_MENU =
            MENUS.register("spawner_menu",
                    () -> IForgeMenuType.create((int windowId, Inventory inv, FriendlyByteBuf data) -> {
                        // The position is the first value read from the open-menu buffer. The side
                        // that opens the menu must therefore write the BlockPos first, or every
                        // later read is shifted.
                        BlockPos pos = data.m_130135_();
                        // The level is reached through the inventory's f_35978_ field, so the
                        // lookup runs against the level of the player who is opening the menu.
                        Level level = inv.f_35978_.m_9236_();
                        BlockEntity blockEntity = level.m_7702_(pos);
                        // The menu is only built when a SpawnerBlockEntity is found at the
                        // received position.
                        if (blockEntity instanceof SpawnerBlockEntity) {
                            return new SpawnerMenu(windowId, inv, (SpawnerBlockEntity) blockEntity);
                        }
                        // Any other result, such as an empty position or a different block entity,
                        // makes the factory return null instead of a menu.
                        return null;
                    }));

    /**
     * Call this once with the mod event bus. It attaches blocks, items, block entity types and
     * menus in that order.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENUS.register(modEventBus);
    }
}
