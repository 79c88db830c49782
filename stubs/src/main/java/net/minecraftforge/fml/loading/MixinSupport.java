// Stand-in for ModLauncher's Mixin launch plugin (not served here): the host's part.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

/** Mixin in a plain JVM: filled in when the first mod with mixins joins the build. */
final class MixinSupport {
    private MixinSupport() {}

    static void boot(Dist dist) {
    }

    static byte[] transform(String internalName, byte[] bytes) {
        return bytes;
    }
}
