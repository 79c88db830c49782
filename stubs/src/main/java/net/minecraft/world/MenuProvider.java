// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu for a player and names its screen. */
public interface MenuProvider extends MenuConstructor {
    Component m_5446_();
}
