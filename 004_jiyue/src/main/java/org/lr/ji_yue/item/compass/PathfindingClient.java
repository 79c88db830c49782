/*
 * Keeps one client-side compass target (a block position plus its dimension) in static fields. At
 * the end of every client tick it draws a straight line of particles from just above the player's
 * feet to the centre of that block. setTarget and clearTarget replace or wipe the pair, logging
 * out wipes it, and the getters expose it. Particles appear only while a level and player are
 * loaded and the player is in the target's dimension; otherwise the target is kept but nothing is
 * drawn.
 */
package org.lr.ji_yue.item.compass;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PathfindingClient {
    /**
     * Null means no target; hasTarget and the tick handler test only this field, so
     * targetDimension is expected to be set together with it.
     */
    private static BlockPos target = null;
    private static ResourceKey<Level> targetDimension = null;

    public static void setTarget(BlockPos pos, ResourceKey<Level> dimension) {
        target = pos;
        targetDimension = dimension;
    }

    public static void clearTarget() {
        target = null;
        targetDimension = null;
    }

    @SubscribeEvent
    public static void onClientDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears the target so it does not carry over into the next world or server joined.
        clearTarget();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Filtering on the END phase makes the line draw once per tick rather than on both phases.
        if (event.phase == TickEvent.Phase.END && target != null) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null && mc.f_91074_ != null) {
                // A target in another dimension is kept, only hidden; a null targetDimension never
                // matches, so nothing is drawn then.
                if (!mc.f_91073_.m_46472_().equals(targetDimension)) return;
                Vec3 playerPos = new Vec3(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_() + 0.4, mc.f_91074_.m_20189_());
                Vec3 targetPos = Vec3.m_82539_(target);
                double distance = playerPos.m_82554_(targetPos);
                // Draw a line of particles from the player towards the target
                int particles = Math.min((int) (distance * 2), 50);
                // The count is twice the distance, truncated and capped at 50: 10 blocks gives 20,
                // 30 blocks gives 50, and anything under half a block gives 0, which returns here
                // so the division below never divides by zero.
                if (particles == 0) return;
                // The loop is inclusive, so particles + 1 points are placed; with 20 the step t
                // runs 0, 0.05, ... 1, covering both the player end and the block centre.
                for (int i = 0; i <= particles; i++) {
                    double t = (double) i / particles;
                    double x = playerPos.f_82479_ + (targetPos.f_82479_ - playerPos.f_82479_) * t;
                    double y = playerPos.f_82480_ + (targetPos.f_82480_ - playerPos.f_82480_) * t;
                    double z = playerPos.f_82481_ + (targetPos.f_82481_ - playerPos.f_82481_) * t;
                    // Zero velocity leaves each particle where it spawns.
                    mc.f_91073_.m_7106_(ParticleTypes.f_276452_, x, y, z, 0, 0, 0);
                }
            }
        }
    }

    public static boolean hasTarget() {
        return target != null;
    }

    public static BlockPos getTarget() {
        return target;
    }

    public static ResourceKey<Level> getTargetDimension() {
        return targetDimension;
    }
}
