// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the agent from the launch target before any mod class loads. */
    public static Dist dist = Dist.CLIENT;
    /** The modpack runs as a production install, not a development one. */
    public static final boolean production = true;
}
