/*
 * Beneficial status effect whose static listener cancels knockback for any player that has it.
 * InterruptHandler checks the same effect to keep a great sword charge from being interrupted by
 * hits.
 */
package org.lr.ji_yue.character.xm;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Unbreakable extends MobEffect {
    public Unbreakable() {
        super(MobEffectCategory.BENEFICIAL, 0x800080);
    }

    @SubscribeEvent
    public static void onLivingKnockback(LivingKnockBackEvent event) {
        // Only players are checked, so other living entities with this effect still take
        // knockback.
        if (event.getEntity() instanceof Player player) {
            // 如果玩家拥有无法破坏效果
            if (player.m_21023_(Main.unbreakable.get())) {
                event.setCanceled(true); // 取消击退逻辑
            }
        }
    }
}
