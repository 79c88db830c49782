// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Numbered item slots that a menu's slots, a hopper or a mod can read and fill. */
public interface Container {
    int m_6643_();

    boolean m_7983_();

    ItemStack m_8020_(int slot);

    /** Splits up to count items off the slot. */
    ItemStack m_7407_(int slot, int count);

    /** Empties the slot and returns what it held. */
    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    default int m_6893_() {
        return 64;
    }

    void m_6596_();

    boolean m_6542_(Player player);

    default boolean m_7013_(int slot, ItemStack stack) {
        return true;
    }

    void m_6211_();
}
