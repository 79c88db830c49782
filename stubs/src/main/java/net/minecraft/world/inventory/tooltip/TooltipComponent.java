// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.inventory.tooltip;

/** A picture shown in an item's tooltip. */
public interface TooltipComponent {
}
