// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib;

public class GeckoLib {
    public static void initialize() {
    }
}
