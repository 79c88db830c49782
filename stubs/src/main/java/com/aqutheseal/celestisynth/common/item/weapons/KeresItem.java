// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.common.item.weapons;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class KeresItem extends Item {
    public KeresItem(Properties properties) {
        super(properties);
    }

    /** Using it sacrifices: the server runs the sacrifice effect for the user. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            sacrificeEffect(player);
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    /** The sacrifice flashes an image on the sacrificer's screen. */
    public void sacrificeEffect(Entity sacrificer) {
        pulseImageOnUI(sacrificer, "keres_sacrifice", 20);
    }

    /** The image is not drawn here: the player is told in a plain line instead. */
    public void pulseImageOnUI(Entity entity, String imageName, int fadeTime) {
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237113_("[Keres] " + imageName + " pulses on the screen"), false);
        }
    }
}
