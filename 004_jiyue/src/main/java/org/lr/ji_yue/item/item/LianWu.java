/*
 * Beneficial mob effect (colour 0x800080). While it is on a player, its static handler cancels
 * each incoming LivingHurtEvent and passes half the amount to m_5634_ instead.
 */
package org.lr.ji_yue.item.item;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LianWu extends MobEffect {

    public LianWu(){
        super(MobEffectCategory.BENEFICIAL, 0x800080);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            // m_21124_ yields null when the player lacks the lian_wu effect, and the event then
            // passes through unchanged.
            MobEffectInstance effect = player.m_21124_(Main.lian_wu.get());
            if (effect != null) {
                // Half the incoming amount, e.g. 10 damage gives 5; cancelling the event
                // afterwards stops the damage itself.
                player.m_5634_(event.getAmount() * 0.5f);
                event.setCanceled(true);
            }
        }
    }

}
