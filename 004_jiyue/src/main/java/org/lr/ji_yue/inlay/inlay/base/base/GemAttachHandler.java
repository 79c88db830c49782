/*
 * Attaches the "ji_yue:gems" inlay capability, each with its own provider built around that stack,
 * to item stacks that raise the attach event. Stacks whose item is Justice or Sunset get nothing.
 */
package org.lr.ji_yue.inlay.inlay.base.base;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lr.ji_yue.item.Justice;
import org.lr.ji_yue.item.Sunset;

@Mod.EventBusSubscriber(modid = "ji_yue")
public class GemAttachHandler {
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        ItemStack stack = event.getObject();
        if (stack.m_41720_() instanceof Justice || stack.m_41720_() instanceof Sunset) return;

        event.addCapability(
                ResourceLocation.fromNamespaceAndPath("ji_yue", "gems"),
                new GemItemCapabilityProvider(stack)
        );
    }
}
