/*
 * Defines a beneficial mob effect and, as a Forge-bus subscriber, puts it into force. When a
 * living entity is about to switch its target to a player who has this effect, the new target is
 * cleared and the event is cancelled. The effect has no tick logic of its own here.
 */
package org.lr.ji_yue.inlay.gem.gem;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.Main;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class UntargetableEffect extends MobEffect {

    public UntargetableEffect() {
        // The second argument is the effect's display colour.
        super(MobEffectCategory.BENEFICIAL, 0x7B68EE);
    }

    /**
     * 无法选中效果的实际实现：当生物将目标切换为带有本效果的玩家时，取消目标变更。
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Only players are checked, so other entities that carry the effect can still be targeted.
        if (event.getNewTarget() instanceof Player player && player.m_21023_((MobEffect) Main.UNTARGETABLE.get())) {
            // Both the new target and the event are cleared, so the switch to this player does not
            // go through.
            event.setNewTarget(null);
            event.setCanceled(true);
        }
    }
}
