/*
 * Replaces each four-int java.awt.Color construction inside the Celestisynth weapon renderer's
 * renderRecursively methods, so that the components 0,0,0,1 become 1,1,1,1 while any other
 * components pass through unchanged.
 */
package org.lr.ji_yue.mixin.celestisynth;

import java.awt.Color;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.thecelestialworkshop.celestisynth.client.renderers.item.CSGeoWeaponRenderer;

@Mixin(CSGeoWeaponRenderer.class)
public class CSGeoWeaponRendererMixin {
    @Redirect(
            method = "renderRecursively*",
            at = @At(
                    value = "NEW",
                    target = "java/awt/Color",
                    args = "int,int,int,int"
            )
    )
    private Color redirectBlackColor(int r, int g, int b, int a) {
        // Only this exact tuple is swapped, so (0,0,0,255) or (0,0,0,0) still reach the final line
        // and build an identical Color.
        if (r == 0 && g == 0 && b == 0 && a == 1) {
            return new Color(1, 1, 1, 1);
        }
        return new Color(r, g, b, a);
    }
}
