// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib.animatable;

import java.util.HashSet;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    /** The animatables whose animations the server may start on the clients. */
    Set<GeoAnimatable> SYNCED = new HashSet<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }
}
