/*
 * Tells the client which renderer to build for each of the mod's nine entity types. Forge calls
 * the handler once during renderer registration, and each constructor reference is invoked later
 * with the renderer context.
 */
package top.jaldelor.yue_heng.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.Yue_heng;
import top.jaldelor.yue_heng.client.renderer.BaiHuRenderer;
import top.jaldelor.yue_heng.client.renderer.BaiHuWindRenderer;
import top.jaldelor.yue_heng.client.renderer.ChongCiRenderer;
import top.jaldelor.yue_heng.client.renderer.QingLongRenderer;
import top.jaldelor.yue_heng.client.renderer.QingNiaoRenderer;
import top.jaldelor.yue_heng.client.renderer.XuanWuRenderer;
import top.jaldelor.yue_heng.client.renderer.YueHengRenderer;
import top.jaldelor.yue_heng.client.renderer.ZaDiRenderer;
import top.jaldelor.yue_heng.client.renderer.ZhuQueRenderer;
import top.jaldelor.yue_heng.registry.ModEntities;

/**
 * Subscribed on the MOD bus because RegisterRenderers is a mod-bus event, and only on the CLIENT
 * dist, so a dedicated server never subscribes this class or touches the renderer classes it
 * references.
 */
@Mod.EventBusSubscriber(modid = Yue_heng.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each get() resolves a registered entity type, which is done by the time this event
        // fires; an entity type left out of this list gets no renderer here.
        event.registerEntityRenderer(ModEntities.YUE_HENG.get(), YueHengRenderer::new);
        event.registerEntityRenderer(ModEntities.ZHU_QUE.get(), ZhuQueRenderer::new);
        event.registerEntityRenderer(ModEntities.QING_LONG.get(), QingLongRenderer::new);
        event.registerEntityRenderer(ModEntities.BAI_HU_WIND.get(), BaiHuWindRenderer::new);
        event.registerEntityRenderer(ModEntities.BAI_HU.get(), BaiHuRenderer::new);
        event.registerEntityRenderer(ModEntities.XUAN_WU.get(), XuanWuRenderer::new);
        event.registerEntityRenderer(ModEntities.QING_NIAO.get(), QingNiaoRenderer::new);
        event.registerEntityRenderer(ModEntities.ZA_DI.get(), ZaDiRenderer::new);
        event.registerEntityRenderer(ModEntities.CHONG_CI.get(), ChongCiRenderer::new);
    }
}
