/*
 * Declares the gem contract: its set, whether a stack accepts it, a base value, a player-dependent
 * value and a tooltip. The annotation registers it as a Forge capability type.
 */
package org.lr.ji_yue.inlay.gem;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

@AutoRegisterCapability
public interface IGem {
    GemSet getSet();
    boolean canInlay(ItemStack stack);
    float getBase();
    float getReal(Player player);
    Component getTooltip();
}
