/*
 * Links the filter hopper's menu type to FilterHopperScreen during client setup, so opening that
 * menu on a client shows this screen.
 */
package org.lr.ji_yue.spe.block.hopper;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lr.ji_yue.spe.block.ModBlock;

/**
 * Registered on the mod bus for the client only, so a dedicated server never runs this class.
 */
@Mod.EventBusSubscriber(modid = "ji_yue", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // 注册过滤漏斗菜单屏幕
        event.enqueueWork(() -> MenuScreens.m_96206_(ModBlock.FILTER_HOPPER_MENU.get(), FilterHopperScreen::new));
    }
}
