// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.common.events;

import com.aqutheseal.celestisynth.api.animation.player.AnimationManager;
import com.aqutheseal.celestisynth.api.animation.player.PlayerAnimationContainer;
import com.aqutheseal.celestisynth.common.item.weapons.BreezebreakerItem;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "celestisynth")
public class CSCommonMiscEvents {
    /** A player jumping with a Breezebreaker plays the jump animation and leaps higher. */
    @SubscribeEvent
    public static void onLivingJumpEvent(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player && player.m_21205_().m_41720_() instanceof BreezebreakerItem) {
            AnimationManager.playAnimation(PlayerAnimationContainer.JUMP, 0);
            player.m_20256_(player.m_20184_().m_82520_(0.0, 0.5, 0.0));
        }
    }
}
