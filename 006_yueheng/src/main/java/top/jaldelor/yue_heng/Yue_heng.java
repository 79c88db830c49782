/*
 * Mod entry point: Forge builds this class once at load, and the constructor wires everything up
 * before any game content exists. GeckoLib, the config and the network channel are set up first.
 * Then the deferred registers for entities, items and sounds are attached to the mod event bus, so
 * their entries are created during Forge's registration phase.
 */
package top.jaldelor.yue_heng;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

import top.jaldelor.yue_heng.config.YueHengConfig;
import top.jaldelor.yue_heng.entity.YueHengEntity;
import top.jaldelor.yue_heng.network.ModNetwork;
import top.jaldelor.yue_heng.registry.ModEntities;
import top.jaldelor.yue_heng.registry.ModItems;
import top.jaldelor.yue_heng.registry.ModSounds;

/**
 * 月珩 Mod 主类
 */
@Mod(Yue_heng.MODID)
public class Yue_heng {
    public static final String MODID = "yue_heng";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Yue_heng() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 初始化 GeckoLib
        GeckoLib.initialize();

        // 注册配置
        YueHengConfig.register();

        // 注册网络
        ModNetwork.register();

        // 注册实体 (使用 DeferredRegister)
        ModEntities.ENTITY_TYPES.register(modEventBus);

        // 注册物品
        ModItems.ITEMS.register(modEventBus);

        // 注册声音
        ModSounds.SOUND_EVENTS.register(modEventBus);

        // 注册实体属性
        modEventBus.addListener(this::registerEntityAttributes);

        // 注册事件监听
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("月珩 Mod 初始化完成!");
    }

    /**
     * Runs on the mod bus after entity types exist, so ModEntities.YUE_HENG.get() resolves here.
     * It pairs that type with the attribute set from YueHengEntity.createAttributes.
     */
    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.YUE_HENG.get(), YueHengEntity.createAttributes().m_22265_());
    }
}
