/*
 * Hooks gem-slot loading into the data reload cycle. On each AddReloadListenerEvent it registers a
 * listener whose loading stage calls GemConfig.load with the current resource manager, so every
 * reload rebuilds the slot table.
 */
package org.lr.ji_yue.inlay.inlay.base.data;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
@Mod.EventBusSubscriber(modid = "ji_yue")
public class DataReloadHandler {
    /**
     * 注册数据重载管理并在重载时加载宝石配置文件(仅服务端)
     */
    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new SimplePreparableReloadListener<Void>() {
            @Override
            protected Void m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
                // All the work happens here. Returning null leaves m_5787_ with nothing to apply,
                // which is why its body is empty.
                GemConfig.load(resourceManager);
                return null;
            }

            @Override
            protected void m_5787_(Void prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
            }
        });
    }
}
