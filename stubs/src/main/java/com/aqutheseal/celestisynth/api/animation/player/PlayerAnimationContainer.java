// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package com.aqutheseal.celestisynth.api.animation.player;

public class PlayerAnimationContainer {
    public static final PlayerAnimationContainer JUMP = new PlayerAnimationContainer();
}
