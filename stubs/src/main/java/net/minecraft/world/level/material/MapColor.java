// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.world.level.material;

/** The colour a block shows on maps. */
public class MapColor {
    public static final MapColor f_283947_ = new MapColor(11, 0x707070);

    private final int id;
    private final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }

    @Override
    public String toString() {
        return "MapColor{" + id + ", #" + Integer.toHexString(col) + "}";
    }
}
