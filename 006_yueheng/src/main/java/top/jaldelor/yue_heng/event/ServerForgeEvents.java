/*
 * Subscribes on the Forge event bus for mod id "yue_heng" and lowers the amount of every
 * LivingDamageEvent on a YueHengEntity to BOSS_MAX_DAMAGE_PER_HIT when it is higher.
 */
package top.jaldelor.yue_heng.event;

import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import top.jaldelor.yue_heng.config.YueHengConfig;
import top.jaldelor.yue_heng.entity.YueHengEntity;

@Mod.EventBusSubscriber(modid = "yue_heng", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerForgeEvents {
    /**
     * 限制 Boss 受到的单次伤害（在原版伤害计算之后）。
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof YueHengEntity) {
            float maxDamage = YueHengConfig.BOSS_MAX_DAMAGE_PER_HIT.get().floatValue();
            float originalDamage = event.getAmount();
            // Only ever lowers: with a cap of 50, a hit of 80 becomes 50 and a hit of 30 stays 30;
            // other entities are left alone.
            if (originalDamage > maxDamage) {
                event.setAmount(maxDamage);
            }
        }
    }
}
