// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;

/** A creative player's inventory: opening it fills every tab's items, if not yet filled; nothing is drawn. */
public class CreativeModeInventoryScreen extends Screen {
    public CreativeModeInventoryScreen(Player player) {
        super(Component.m_237119_());
        CreativeModeTabs.m_269226_(false);
    }
}
