// Stand-in for Celestisynth (not part of this project): only what this project calls or its mixins target.
package org.thecelestialworkshop.celestisynth.client.renderers.item;

import java.awt.Color;

/** Renders Celestisynth's GeckoLib weapons, bone by bone; nothing is drawn here. */
public class CSGeoWeaponRenderer {
    /** A bone is drawn in its tint colour (0-255 components), then its children. */
    public void renderRecursively(int red, int green, int blue, int alpha) {
        Color tint = new Color(red, green, blue, alpha);
    }
}
