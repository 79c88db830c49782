// Stand-in for GeckoLib 4 (not served here): only what this project calls. Nothing is drawn.
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
