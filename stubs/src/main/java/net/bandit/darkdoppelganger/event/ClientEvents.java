// Stand-in for Dark Doppelganger (not part of this project): only what this project calls or its mixins target.
package net.bandit.darkdoppelganger.event;

import net.bandit.darkdoppelganger.client.gui.DarkDoppelBossBar;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "darkdoppelganger", value = Dist.CLIENT)
public class ClientEvents {
    /** The doppelganger's bar is drawn by its own renderer in place of the vanilla one. */
    @SubscribeEvent
    public static void onCustomizeBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        if (event.getBossEvent().m_18861_().getString().startsWith("Dark Doppelganger")) {
            DarkDoppelBossBar.INSTANCE.renderBossBar(event);
            event.setCanceled(true);
        }
    }
}
