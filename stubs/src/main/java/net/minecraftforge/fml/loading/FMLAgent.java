// Stand-in for ModLauncher and FML's start (not served here): the host's part.
package net.minecraftforge.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import cpw.mods.modlauncher.api.IEnvironment;
import cpw.mods.modlauncher.api.ITransformationService;
import cpw.mods.modlauncher.api.ITransformer;
import cpw.mods.modlauncher.api.ITransformerVotingContext;
import cpw.mods.modlauncher.api.TransformerVoteResult;
import cpw.mods.modlauncher.api.TypesafeMap;
import net.minecraftforge.api.distmarker.Dist;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;

/**
 * The JVM agent that stands for ModLauncher. The launch target is the agent's argument, else
 * {@code forgeserver} when the main class is the dedicated server's, else {@code forgeclient}. Every
 * transformation service on the class path is loaded, initialised with it, and its class
 * transformers run on their target classes as those load.
 */
public final class FMLAgent {
    private static final Map<String, List<ITransformer<ClassNode>>> TRANSFORMERS = new HashMap<>();
    private static String launchTarget = "forgeclient";
    private static boolean started;

    private FMLAgent() {}

    public static boolean started() {
        return started;
    }

    @SuppressWarnings("unchecked")
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        String command = System.getProperty("sun.java.command", "");
        // The target comes from the agent argument, where ModLauncher reads its --launchTarget
        // program argument.
        if (args != null && !args.isBlank()) {
            launchTarget = args.trim();
        } else if (command.startsWith("net.minecraft.server.Main")) {
            launchTarget = "forgeserver";
        }
        FMLEnvironment.dist = launchTarget.contains("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;

        TypesafeMap properties = new TypesafeMap();
        properties.put(IEnvironment.Keys.LAUNCHTARGET.get(), launchTarget);
        // Only the launch target is set, so any other key, such as the version keys ModLauncher
        // fills, gives an empty Optional.
        IEnvironment environment = new IEnvironment() {
            @Override
            public <T> Optional<T> getProperty(TypesafeMap.Key<T> key) {
                return properties.get(key);
            }
        };
        List<ITransformationService> services = new ArrayList<>();
        // Read as ServiceLoader would, but Mixin's own services are for the real ModLauncher: this host boots Mixin itself.
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (URL file : Collections.list(loader.getResources("META-INF/services/" + ITransformationService.class.getName()))) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String name = line.replaceAll("#.*", "").strip();
                    if (!name.isEmpty() && !name.startsWith("org.spongepowered.")) {
                        services.add((ITransformationService) Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
                    }
                }
            }
        }
        Set<String> names = new LinkedHashSet<>();
        services.forEach(service -> names.add(service.name()));
        // Only onLoad, initialize and transformers are called; ModLauncher also calls each
        // service's argument and scan hooks.
        for (ITransformationService service : services) {
            service.onLoad(environment, names);
        }
        for (ITransformationService service : services) {
            service.initialize(environment);
        }
        for (ITransformationService service : services) {
            for (ITransformer<?> transformer : service.transformers()) {
                for (ITransformer.Target target : transformer.targets()) {
                    // Each target is keyed by class name and handed a ClassNode whatever its
                    // target type, where ModLauncher keeps class, method and field targets apart.
                    TRANSFORMERS.computeIfAbsent(target.className(), k -> new ArrayList<>()).add((ITransformer<ClassNode>) transformer);
                }
            }
        }
        net.minecraftforge.fml.loading.mixin.MixinSupport.boot(FMLEnvironment.dist);
        started = true;
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (className == null || isHostClass(className)) {
                    return null;
                }
                try {
                    byte[] out = transformClass(className, bytes);
                    out = net.minecraftforge.fml.loading.mixin.MixinSupport.transform(className, out);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    System.err.println("[agent] failed to transform " + className);
                    t.printStackTrace();
                    return new byte[]{0};
                }
            }
        });
    }

    private static boolean isHostClass(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/") || name.startsWith("com/sun/")
                || name.startsWith("org/objectweb/asm/") || name.startsWith("org/spongepowered/") || name.startsWith("net/minecraftforge/fml/loading/")
                || name.startsWith("com/google/") || name.startsWith("org/junit/") || name.startsWith("org/apache/maven/");
    }

    /** The ModLauncher transformers of that class, each with a YES vote; the bytes are returned as they came if none applies. */
    public static byte[] transformClass(String internalName, byte[] bytes) {
        List<ITransformer<ClassNode>> transformers = TRANSFORMERS.get(internalName);
        if (transformers == null) {
            return bytes;
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        ITransformerVotingContext context = () -> internalName.replace('/', '.');
        for (ITransformer<ClassNode> transformer : transformers) {
            if (transformer.castVote(context) == TransformerVoteResult.YES) {
                node = transformer.transform(node, context);
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }
}
