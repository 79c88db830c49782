/*
 * On the client, when the mod bus delivers FMLClientSetupEvent, pairs the spawner's menu type with
 * SpawnerScreen and its block entity type with SpawnerRenderer, both read from ModBlock's registry
 * objects at that moment.
 */
package org.lr.ji_yue.spe.block.spawner;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lr.ji_yue.spe.block.ModBlock;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 注册怪物笼菜单屏幕和方块实体渲染器
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModBlock.SPAWNER_MENU.get(), SpawnerScreen::new);
            BlockEntityRenderers.m_173590_(ModBlock.SPAWNER_BLOCK_ENTITY.get(), SpawnerRenderer::new);
        });
    }
}
