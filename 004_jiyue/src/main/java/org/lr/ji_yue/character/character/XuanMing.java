/*
 * Spawns blade entities around a stored point in two identical waves after activation. The caller
 * fills fiveBladesVec, distanceFactors, user, point and f1, then sets is to true. Each server tick
 * then advances time, calling use at tick 5 and tick 10 before clearing every field. All state is
 * static, so only one activation can be tracked at a time across the whole server.
 */
package org.lr.ji_yue.character.character;

import com.eeeab.eeeabsmobs.sever.entity.effects.EntityGuardianBlade;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class XuanMing {
    public static int time=0;
    public static Boolean is = false;
    public static Vec3[] fiveBladesVec; // 五个位置的方向向量（世界坐标系）
    public static float[] distanceFactors;
    public static Player user;
    public static Vec3 point;
    public static float f1;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        if (is) {
            time++;
            // Counting from activation, the waves fire on the 5th and 10th server tick, about a
            // quarter and half a second later.
            if (time == 5) {
                use();
            }
            else if (time == 10) {
                use();
                // 重置状态
                time = 0;
                is = false;
                // Clearing the fields after the second wave means use must not run again until a
                // caller sets them anew.
                fiveBladesVec = null;
                distanceFactors = null;
                user = null;
                point = null;
                f1 = 0;
            }
        }
    }

    public static void use() {
        // 遍历释放时机（当前仅一次）
        for (int i = 0; i < 1; i++) {
            // 释放时不旋转
            float rotation = 0.0F;
            // Only distanceFactors[0] is read. Each blade's distance from point is f1 times that
            // factor.
            float currentF1 = f1 * distanceFactors[i]; // 应用距离因子

            // 使用 for 循环遍历五个方向向量
            for (Vec3 baseVec : fiveBladesVec) {
                Vec3 currentVec = baseVec;
                // A rotation of 0 leaves the vector unchanged, so blades keep their stored
                // directions.
                currentVec = currentVec.m_82524_(rotation);

                // 计算方向角（弧度）
                float moveangle = (float) Mth.m_14136_(currentVec.f_82481_, currentVec.f_82479_);

                // 计算新位置
                double newX = point.f_82479_ + Mth.m_14089_(moveangle) * currentF1;
                double newY = point.f_82480_; // 保持与释放点的高度一致
                double newZ = point.f_82481_ + Mth.m_14031_(moveangle) * currentF1;

                // 生成实体
                EntityGuardianBlade guardianBlade = new EntityGuardianBlade(
                        user.m_9236_(),
                        user,
                        newX,
                        newY,
                        newZ,
                        moveangle,
                        false
                );
                // Each blade is added to the user's current world, with the user passed as its
                // owner in the constructor.
                user.m_9236_().m_7967_(guardianBlade);

            }
        }
    }

}
