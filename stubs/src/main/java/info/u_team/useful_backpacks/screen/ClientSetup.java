// Stand-in for Useful Backpacks (not part of this project): only what this project's mixins target.
package info.u_team.useful_backpacks.screen;

import info.u_team.useful_backpacks.UsefulBackpacksMod;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = UsefulBackpacksMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> MenuScreens.m_96206_(UsefulBackpacksMod.BACKPACK.get(), BackpackScreen::new));
    }
}
