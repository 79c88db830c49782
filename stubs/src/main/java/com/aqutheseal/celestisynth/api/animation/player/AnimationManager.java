// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.api.animation.player;

public class AnimationManager {
    /** What the local player plays now; nothing is drawn. */
    public static PlayerAnimationContainer playing;

    public static void playAnimation(PlayerAnimationContainer animation, int layerIndex) {
        playing = animation;
    }
}
