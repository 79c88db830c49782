// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.resources.ResourceLocation;

public class InventoryScreen {
    public static final ResourceLocation f_97725_ = new ResourceLocation("textures/gui/container/inventory.png");
}
