// Stand-in for the mod ji_yue_boss (not part of this project): only what this project calls or its mixins target.
package com.galrenex.ji_yue_boss.util;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public class Utils {
    /** Plays one sound of the list, picked at random, at the player. */
    public static void playRandomSound(List<RegistryObject<SoundEvent>> sounds, Level level, Player player) {
        if (!sounds.isEmpty()) {
            SoundEvent sound = sounds.get(level.f_46441_.m_188503_(sounds.size())).get();
            level.m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }
}
