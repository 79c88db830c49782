/*
 * Mutes eight sound groups of Utils.playRandomSound for a player unless that player's persisted
 * NBT has the boolean "ji_yue:music_enabled" set. Each check compares the incoming list by
 * reference against one ModSounds list and cancels the original call on a match, so other sound
 * lists always play.
 */
package org.lr.ji_yue.mixin.galrenex;

import com.galrenex.ji_yue_boss.init.ModSounds;
import com.galrenex.ji_yue_boss.util.Utils;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Utils.class)
public class UtilsMixin {
    @Inject(method = "playRandomSound", at = @At("HEAD"), cancellable = true, remap = false)
    private static void playSound(List<RegistryObject<SoundEvent>> sounds, Level level, Player player, CallbackInfo ci) {
        CompoundTag playerData = player.getPersistentData();
        CompoundTag persistentData = playerData.m_128469_(Player.PERSISTED_NBT_TAG);
        // A missing key reads as false, so these groups start muted until the flag is set to true.
        boolean musicEnabled = persistentData.m_128471_("ji_yue:music_enabled");

        if (!musicEnabled) {
            // Identity comparison: a different list with the same sounds does not match and is not
            // muted. Each match cancels; once cancelled, the original method does not run.
            if (ModSounds.BOUNCE_SUCCESS_SOUNDS == sounds){
                ci.cancel();
            }
            if (ModSounds.DUAL_SWORDS_SOUNDS == sounds){
                ci.cancel();return;
            }
            if (ModSounds.FIRE_GUN_SOUNDS == sounds){
                ci.cancel();return;
            }
            if (ModSounds.GREAT_SWORD_SOUNDS == sounds){
                ci.cancel();return;
            }
            if (ModSounds.HOWLING_CELESTIAL_DOG_SOUNDS == sounds){
                ci.cancel();return;
            }
            if (ModSounds.TELEPORT_SOUNDS == sounds){
                ci.cancel();return;
            }
            if (ModSounds.TIAN_YAN_SOUNDS == sounds){
                ci.cancel();return;
            }
            if (ModSounds.XIA_NIANG_FAN_SOUNDS == sounds){
                ci.cancel();
            }
        }
    }
}
