/*
 * Tooltip handler that recolours the first tooltip line of potion items according to the amplifier
 * of the stack's first effect. Amplifier 0 gives colour 0xFFFF and amplifier 1 gives 0xFF00FF. Any
 * other amplifier, a stack with no effects, or an empty tooltip leaves the tooltip unchanged.
 */
package org.lr.ji_yue.spe.brew;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PotionColorHandler {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.m_41720_() instanceof PotionItem ||
                stack.m_41720_() instanceof SplashPotionItem ||
                stack.m_41720_() instanceof LingeringPotionItem) {

            List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
            if (!effects.isEmpty()) {
                // Only the first effect is checked, so later effects with other amplifiers do not
                // affect the colour.
                MobEffectInstance firstEffect = effects.get(0);
                int amplifier = firstEffect.m_19564_();

                List<Component> tooltip = event.getToolTip();
                if (!tooltip.isEmpty()) {
                    Component originalName = tooltip.get(0);
                    if (amplifier == 0) {
                        tooltip.set(0, originalName.m_6881_().m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFF))));
                    } else if (amplifier == 1) {
                        tooltip.set(0, originalName.m_6881_().m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF00FF))));
                    }
                }
            }
        }
    }
}
