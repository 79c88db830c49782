/*
 * During client setup, queues one task that pairs ModEntities.PLATFORM with PlatformRenderer, so
 * platform entities spawned by commands or directly by type are drawn with it.
 */
package org.lr.ji_yue.spe.cloud;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 注册平台实体渲染器
        event.enqueueWork(() -> EntityRenderers.m_174036_(ModEntities.PLATFORM.get(), PlatformRenderer::new));
    }
}
