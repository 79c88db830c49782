// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.api.animation.player;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

/** The animation each player plays now; nothing is drawn. */
public class AnimationManager {
    private static final Map<Player, PlayerAnimationContainer> PLAYING = Collections.synchronizedMap(new WeakHashMap<>());

    public static void playAnimation(Player player, PlayerAnimationContainer animation) {
        PLAYING.put(player, animation);
    }

    public static PlayerAnimationContainer getPlaying(Player player) {
        return PLAYING.get(player);
    }
}
