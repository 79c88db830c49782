// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.util;

import java.awt.Color;

public class ExtraUtil {
    /** An opaque colour that runs once round the hue circle every 200 ticks. */
    public static CelestialColor getCelestialColor(int tick) {
        float hue = Math.floorMod(tick, 200) / 200.0F;
        return new CelestialColor(Color.HSBtoRGB(hue, 0.5F, 1.0F));
    }

    public record CelestialColor(int argbInt) {
    }
}
