/*
 * On each server-side player tick, checks the player's block position against the level's
 * RegionData and stores the result per UUID. While inside, three effects are reapplied with
 * infinite duration on every tick. On leaving they are removed, and a player first seen outside
 * loses only the infinite copies of them. The map is updated after the checks because the branches
 * compare the previous state with the current one.
 */
package org.lr.ji_yue.spe.region;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RegionEffectHandler {
    /**
     * Last in-region state per player UUID. A player with no entry, as after a login or a restart,
     * loses only the region's own infinite effects when outside.
     */
    private static final Map<UUID, Boolean> lastInRegion = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases; handling only END runs the logic once
        // per tick.
        if (event.phase == TickEvent.Phase.START) return;
        Player player = event.player;
        // The client copy of the player stops here, which also makes the ServerLevel cast below
        // valid.
        if (player.m_9236_().f_46443_) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        RegionData data = RegionData.get(level);
        boolean currentInRegion = data.isWithin(player.m_20183_());
        UUID playerId = player.m_20148_();
        Boolean previousInRegion = lastInRegion.get(playerId);

        // 状态从 true 变为 false：离开区域，移除所有效果
        if (Boolean.TRUE.equals(previousInRegion) && !currentInRegion) {
            // Leaving removes these three effects whatever their duration or source.
            player.m_21195_(MobEffects.f_19603_);
            player.m_21195_(MobEffects.f_19591_);
            player.m_21195_(MobEffects.f_19611_);
        } else if (previousInRegion == null && !currentInRegion) {
            // On the first tick a player is seen outside, only copies with duration -1 (the
            // infinite ones this handler adds) are removed, so timed effects survive.
            for (MobEffect effect : new MobEffect[]{MobEffects.f_19603_, MobEffects.f_19591_, MobEffects.f_19611_}) {
                MobEffectInstance instance = player.m_21124_(effect);
                if (instance != null && instance.m_19557_() == -1) player.m_21195_(effect);
            }
        } else if (currentInRegion) {
            // 进入区域或持续在区域内：强制添加三个效果（覆盖）
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, -1, 9, false, false, true)); // 等级10
            // The flags after the amplifier make the effect non-ambient with hidden particles,
            // while still showing the HUD icon.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, -1, 0, false, false, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, -1, 0, false, false, true));
        }
        // 更新记录
        lastInRegion.put(playerId, currentInRegion);
    }
}
