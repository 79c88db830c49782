// Stand-in for EEEAB's Mobs (not part of this project): only what this project calls or its mixins target.
package com.eeeab.eeeabsmobs.sever.entity.effects;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EntityCameraShake {
    /** Shakes the camera of players near the position; a camera shake is only drawn, so nothing happens here. */
    public static void cameraShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeDuration) {
    }
}
