/*
 * Advances the static Belief.hue on the client at the end of every tick while a world is loaded,
 * using wall-clock milliseconds so the cycle speed does not depend on tick rate.
 */
package org.lr.ji_yue.item.weapon;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeliefClient {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91073_ != null) {
            // 更新渐变色
            long currentTime = System.currentTimeMillis();
            // The first update sets the timestamp to the current time, making that step's delta 0.
            if (Belief.lastUpdateTime == 0) {
                Belief.lastUpdateTime = currentTime;
            }

            float delta = (currentTime - Belief.lastUpdateTime) / 1000.0f; // 秒数差
            Belief.lastUpdateTime = currentTime;

            // 更新色相值，每秒 10% 色相变化（约10秒循环一次）
            Belief.hue += delta * 0.1f;
            // At 0.1 per second, a 50 ms tick adds 0.005; a single subtraction wraps hue back
            // below 1.
            if (Belief.hue > 1.0f) {
                Belief.hue -= 1.0f;
            }
        }
    }
}
