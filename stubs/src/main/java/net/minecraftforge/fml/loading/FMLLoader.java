// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    public static boolean isProduction() {
        return FMLEnvironment.production;
    }
}
