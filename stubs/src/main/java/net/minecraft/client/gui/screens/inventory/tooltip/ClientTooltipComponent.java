// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;

/** One line or block of a tooltip as it is laid out on screen. */
public interface ClientTooltipComponent {
    int m_142103_();

    int m_142069_(Font font);
}
