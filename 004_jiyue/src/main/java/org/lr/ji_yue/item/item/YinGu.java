/*
 * Held in the main hand, this item cancels mobs' attempts to pick its holder as a new target. The
 * exception is a 20-tick window after the holder attacks while holding it. onLivingAttack writes
 * the window's end into STEALTH_COOLDOWN, and onLivingChangeTarget reads it and clears it.
 */
package org.lr.ji_yue.item.item;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class YinGu extends Item {

    /**
     * Maps a player UUID to the level time (m_46467_) at which the after-attack window ends. The
     * map is static and shared across all levels, and only the target handler removes expired
     * entries.
     */
    private static final Map<UUID, Long> STEALTH_COOLDOWN = new ConcurrentHashMap<>();

    public YinGu(Properties pProperties) {
        super(pProperties.m_41487_(1));
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity potentialTarget = event.getNewTarget();

        if (potentialTarget instanceof Player player) {
            ItemStack mainHand = player.m_21205_();
            boolean isHoldingStealth = mainHand.m_41720_() == Main.yin_gu.get();

            if (isHoldingStealth) {

                // For example, an attack at time 1000 stores 1020. A target change at 1010 is
                // allowed; one at 1020 or later removes the entry and is cancelled.
                Long endTime = STEALTH_COOLDOWN.get(player.m_20148_());
                long currentTime = player.m_9236_().m_46467_();

                // Inside the window the event is left alone, so mobs can target the holder
                // normally.
                if (endTime != null && currentTime < endTime) {
                    return;
                }
                if(endTime != null) STEALTH_COOLDOWN.remove(player.m_20148_());

                // Cancelling the event keeps the mob from switching its target to this player.
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() instanceof Player player) {

            ItemStack mainHand = player.m_21205_();
            boolean isHoldingStealth = mainHand.m_41720_() == Main.yin_gu.get();

            if (isHoldingStealth) {
                // Each qualifying attack resets the end to now plus 20, so repeated attacks extend
                // the window.
                long endTime = player.m_9236_().m_46467_() + 20L;
                STEALTH_COOLDOWN.put(player.m_20148_(), endTime);
            }

        }
    }
}
