/*
 * Every 300 counted server ticks, gives each player inside a defined region of their level a 50%
 * chance of receiving the convulsion effect. Only the END phase of each server tick is counted,
 * and the counter is static, shared by all levels.
 */
package org.lr.ji_yue.spe.convulsion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RegionTickHandler {
    private static final int INTERVAL = 15 * 20; // 15秒
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // The check runs when the counter reaches 300 and the counter then restarts at 0, so
        // checks fall on ticks 300, 600 and so on.
        tickCounter++;
        if (tickCounter < INTERVAL) return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerLevel level : server.m_129785_()) {
            RegionData regionData = RegionData.get(level);
            // Levels with no regions are skipped before any player is examined.
            if (regionData.getRegions().isEmpty()) continue;

            // 遍历所有玩家
            for (ServerPlayer player : level.m_6907_()) {
                // 检查玩家是否在区域内
                if (regionData.isInside(player.m_20185_(), player.m_20186_(), player.m_20189_())) {
                    // 50%概率触发
                    if (level.f_46441_.m_188501_() < 0.5f) {
                        applyConvulsion(player);
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the effect lookup yields null. Otherwise it applies the effect for 200 ticks
     * at amplifier 0, which is shorter than the 300-tick interval, so the effect wears off before
     * the next roll.
     */
    private static void applyConvulsion(ServerPlayer player) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(
                ResourceLocation.fromNamespaceAndPath("legendarycreatures", "convulsion")
        );
        if (effect == null) return;

        // 立即施加10秒的抽搐效果
        player.m_7292_(new MobEffectInstance(effect, 10 * 20, 0));
    }
}
