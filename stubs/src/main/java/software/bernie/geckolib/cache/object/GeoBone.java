// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib.cache.object;

/** A named bone of a baked model, under its parent bone (null for a root). */
public class GeoBone {
    private final GeoBone parent;
    private final String name;

    public GeoBone(GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public GeoBone getParent() {
        return parent;
    }
}
