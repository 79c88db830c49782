// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.common.registry;

import org.thecelestialworkshop.celestisynth.api.animation.player.PlayerAnimationContainer;

public enum CSPlayerAnimations {
    ANIM_POLTERGEIST_BARRIER_CALL, ANIM_POLTERGEIST_SMASH;

    private final PlayerAnimationContainer animation = new PlayerAnimationContainer();

    public PlayerAnimationContainer get() {
        return animation;
    }
}
