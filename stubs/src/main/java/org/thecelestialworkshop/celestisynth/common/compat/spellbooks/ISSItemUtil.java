// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.compat.spellbooks;

import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "celestisynth")
public class ISSItemUtil {
    /** Celestisynth's own Iron's Spellbooks bonuses for its weapons; the stand-in knows of none. */
    @SubscribeEvent
    public static void manageCompatAttributes(ItemAttributeModifierEvent event) {
    }
}
