// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.api.animation.player;

/** One player animation; nothing is played or drawn here. */
public class PlayerAnimationContainer {
}
