// Stand-in for ModLauncher's Mixin launch plugin (not served here): the host's part.
package net.minecraftforge.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

import net.minecraftforge.api.distmarker.Dist;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Boots Mixin with every config named by a MixinConfigs manifest attribute, on the dist's side. */
public final class MixinSupport {
    private static IMixinTransformer transformer;

    private MixinSupport() {}

    public static void boot(Dist dist) {
        List<String> configs = configs();
        // With no configs Mixin never boots and transform passes bytes through; under ModLauncher
        // Mixin boots regardless.
        if (configs.isEmpty()) {
            return;
        }
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(dist.isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        configs.forEach(Mixins::addConfiguration);
        // Goes straight to DEFAULT, where Mixin's ModLauncher service passes through PREINIT and
        // INIT first.
        HostMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        transformer = HostMixinService.transformerFactory().createTransformer();
    }

    public static byte[] transform(String internalName, byte[] bytes) {
        if (transformer == null) {
            return bytes;
        }
        String name = internalName.replace('/', '.');
        return transformer.transformClassBytes(name, name, bytes);
    }

    private static List<String> configs() {
        List<String> configs = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (value != null) {
                        for (String config : value.split(",")) {
                            if (!config.isBlank() && !configs.contains(config.strip())) {
                                configs.add(config.strip());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return configs;
    }
}
