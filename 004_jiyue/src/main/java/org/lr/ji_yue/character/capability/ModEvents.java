/*
 * Attaches a StolenMarkCapability.Provider under ji_yue:stolen_mark to each custom NPC entity, on
 * the Forge event bus. Other entities get no provider, so STOLEN_MARK is absent on them.
 */
package org.lr.ji_yue.character.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import noppes.npcs.entity.EntityCustomNpc;

@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModEvents {

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        Entity entity = event.getObject();
        if (isCustomNpc(entity)) {
            // A new provider is created per entity, so each NPC carries its own mark.
            event.addCapability(
                    ResourceLocation.fromNamespaceAndPath("ji_yue", "stolen_mark"),
                    new StolenMarkCapability.Provider()
            );
        }
    }

    private static boolean isCustomNpc(Entity entity) {
        return entity instanceof EntityCustomNpc;
    }
}
