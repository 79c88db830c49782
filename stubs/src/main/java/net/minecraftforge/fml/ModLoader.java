// Stand-in for Forge 47's mod loader (not served here): the host's part.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Finds every META-INF/mods.toml on the class path, scans its jar or folder with ASM for the
 * {@code @Mod} classes and event subscribers, constructs the mods in dependency order, and fires
 * the registry and setup events on their buses. It runs once a JVM, as FML does once a game.
 */
public final class ModLoader {
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String AUTO_CAPABILITY_DESC = "Lnet/minecraftforge/common/capabilities/AutoRegisterCapability;";
    private static boolean loaded;
    private static final List<Path> ROOTS = new ArrayList<>();

    private ModLoader() {}

    private record ModFile(Path root, List<String> modIds, Map<String, List<String>> dependencies, Map<String, String> modClasses,
                           List<Subscriber> subscribers, List<String> autoCapabilities) {}

    /** An {@code @Mod.EventBusSubscriber} as the scan reads it from the class file, before any transformer runs. */
    private record Subscriber(String className, List<Dist> dists, String modId, Mod.EventBusSubscriber.Bus bus) {}

    public static synchronized void load(Path gameDir) {
        if (loaded) {
            return;
        }
        loaded = true;
        Bootstrap.m_135870_();
        // Only class-path copies of META-INF/mods.toml are found here, while FML also loads mod
        // jars from the mods folder under the game directory, which this loader never reads.
        List<ModFile> files = discover();
        files.forEach(file -> ROOTS.add(file.root()));
        List<ModContainer> containers = new ArrayList<>();
        Map<ModContainer, ModFile> fileOf = new LinkedHashMap<>();
        for (ModFile file : files) {
            for (String modId : file.modIds()) {
                String className = file.modClasses().get(modId);
                if (className == null) {
                    throw new IllegalStateException("No @Mod class for mod id " + modId + " in " + file.root());
                }
                ModContainer container = new ModContainer(modId, className);
                containers.add(container);
                fileOf.put(container, file);
            }
        }
        containers = sortByDependencies(containers, fileOf);
        containers.forEach(ModList.get()::add);
        for (ModContainer container : containers) {
            construct(container, fileOf.get(container));
        }
        ConfigTracker.loadConfigs(ModConfig.Type.COMMON, gameDir.resolve("config"));
        if (FMLEnvironment.dist.isClient()) {
            ConfigTracker.loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        }
        for (ForgeRegistry<?> registry : RegistryManager.all()) {
            postToMods(containers, () -> new RegisterEvent(registry));
        }
        postToMods(containers, EntityAttributeCreationEvent::new);
        postToMods(containers, net.minecraftforge.event.entity.EntityAttributeModificationEvent::new);
        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        for (ModFile file : files) {
            file.autoCapabilities().forEach(name -> capabilities.register(classFor(name)));
        }
        postToMods(containers, RegisterCapabilitiesEvent::new);
        List<Runnable> work = new ArrayList<>();
        // The setup events go to one mod at a time in load order on the calling thread, where FML
        // dispatches them to mods in parallel; queued work still runs only after every mod has had
        // the event.
        postToMods(containers, () -> new FMLCommonSetupEvent(work));
        work.forEach(Runnable::run);
        work.clear();
        // After setup, FML goes on to fire the inter-mod enqueue and process events and the
        // load-complete event, none of which this loader posts.
        if (FMLEnvironment.dist.isClient()) {
            net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_() != null
                    ? net.minecraft.client.Minecraft.m_91087_() : new net.minecraft.client.Minecraft();
            postToMods(containers, () -> new net.minecraftforge.client.event.RegisterKeyMappingsEvent(minecraft.f_91066_));
            postToMods(containers, net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers::new);
            postToMods(containers, () -> new net.minecraftforge.client.event.RegisterItemDecorationsEvent(net.minecraft.client.gui.GuiGraphics.DECORATORS));
            postToMods(containers, () -> new FMLClientSetupEvent(work));
            work.forEach(Runnable::run);
        } else {
            postToMods(containers, () -> new FMLDedicatedServerSetupEvent(work));
            work.forEach(Runnable::run);
        }
    }

    /** The jar or folder of each mod, in load order; their data/ files are the server's data. */
    public static List<Path> roots() {
        return ROOTS;
    }

    /**
     * Each mod's bus gets a fresh event from the supplier, whereas FML posts one event instance to
     * every mod in turn; so anything a listener adds to the event is not seen by the next mod.
     */
    static void postToMods(List<ModContainer> containers, java.util.function.Supplier<? extends Event> event) {
        for (ModContainer container : containers) {
            container.getEventBus().post(event.get());
        }
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name, true, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void construct(ModContainer container, ModFile file) {
        ModLoadingContext.get().setActiveContainer(container);
        try {
            Class<?> modClass = classFor(container.getClassName());
            Object mod;
            try {
                mod = modClass.getDeclaredConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(container));
            } catch (NoSuchMethodException e) {
                mod = modClass.getDeclaredConstructor().newInstance();
            }
            container.setMod(mod);
            for (Subscriber subscriber : file.subscribers()) {
                registerSubscriber(container, file, subscriber);
            }
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), cause);
        } finally {
            ModLoadingContext.get().setActiveContainer(null);
        }
    }

    /** As FML does, the scanned dists, mod id and bus decide; a subscriber for another dist or mod is never loaded. */
    private static void registerSubscriber(ModContainer container, ModFile file, Subscriber subscriber) {
        String modId = subscriber.modId().isEmpty() ? file.modIds().get(0) : subscriber.modId();
        if (!modId.equals(container.getModId()) || !subscriber.dists().contains(FMLEnvironment.dist)) {
            return;
        }
        Class<?> clazz = classFor(subscriber.className());
        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS).register(clazz);
    }

    private static List<ModContainer> sortByDependencies(List<ModContainer> containers, Map<ModContainer, ModFile> fileOf) {
        Map<String, ModContainer> byId = new LinkedHashMap<>();
        containers.forEach(c -> byId.put(c.getModId(), c));
        List<ModContainer> sorted = new ArrayList<>();
        for (ModContainer container : containers) {
            visit(container, byId, fileOf, sorted, new ArrayList<>());
        }
        return sorted;
    }

    private static void visit(ModContainer container, Map<String, ModContainer> byId, Map<ModContainer, ModFile> fileOf,
                              List<ModContainer> sorted, List<ModContainer> path) {
        if (sorted.contains(container)) {
            return;
        }
        if (path.contains(container)) {
            throw new IllegalStateException("Mod dependency cycle through " + container.getModId());
        }
        path.add(container);
        // Only modId and mandatory are read from each dependency. versionRange and ordering, which
        // FML honours, are ignored, so every mandatory dependency other than forge and minecraft
        // is simply sorted earlier.
        for (String dependency : fileOf.get(container).dependencies().getOrDefault(container.getModId(), List.of())) {
            ModContainer required = byId.get(dependency);
            // A missing dependency throws at once here, where FML gathers such problems and
            // reports them as a mod loading error.
            if (required == null) {
                throw new IllegalStateException("Mod " + container.getModId() + " requires " + dependency + ", which is not installed");
            }
            visit(required, byId, fileOf, sorted, path);
        }
        sorted.add(container);
    }

    private static List<ModFile> discover() {
        List<ModFile> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                files.add(readModFile(url));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }

    private static ModFile readModFile(URL url) throws IOException {
        Config toml;
        try (InputStream in = url.openStream()) {
            toml = new TomlParser().parse(in);
        }
        List<String> modIds = new ArrayList<>();
        List<Config> mods = toml.getOrElse("mods", List.of());
        for (Config mod : mods) {
            modIds.add(mod.get("modId"));
        }
        Map<String, List<String>> dependencies = new LinkedHashMap<>();
        Config deps = toml.get("dependencies");
        for (String modId : modIds) {
            List<String> required = new ArrayList<>();
            List<Config> list = deps == null ? List.of() : deps.getOrElse(modId, List.of());
            for (Config dep : list) {
                String id = dep.get("modId");
                if (dep.getOrElse("mandatory", true) && !id.equals("forge") && !id.equals("minecraft")) {
                    required.add(id);
                }
            }
            dependencies.put(modId, required);
        }
        String spec = url.toString();
        Path root;
        if (spec.startsWith("jar:")) {
            URI jar = URI.create(spec.substring(0, spec.indexOf("!/")));
            FileSystem fs;
            try {
                fs = FileSystems.newFileSystem(jar, Map.of());
            } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                fs = FileSystems.getFileSystem(jar);
            }
            root = fs.getPath("/");
        } else {
            root = Path.of(URI.create(spec)).getParent().getParent();
        }
        Map<String, String> modClasses = new LinkedHashMap<>();
        List<Subscriber> subscribers = new ArrayList<>();
        List<String> autoCapabilities = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path path : (Iterable<Path>) walk.filter(p -> p.toString().endsWith(".class"))::iterator) {
                scan(Files.readAllBytes(path), modClasses, subscribers, autoCapabilities);
            }
        }
        return new ModFile(root, modIds, dependencies, modClasses, subscribers, autoCapabilities);
    }

    private static void scan(byte[] bytes, Map<String, String> modClasses, List<Subscriber> subscribers, List<String> autoCapabilities) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String name;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                this.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (SUBSCRIBER_DESC.equals(descriptor)) {
                    return subscriberVisitor(name, subscribers);
                } else if (AUTO_CAPABILITY_DESC.equals(descriptor)) {
                    autoCapabilities.add(name);
                } else if (MOD_DESC.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String key, Object value) {
                            if ("value".equals(key)) {
                                modClasses.put((String) value, name);
                            }
                        }
                    };
                }
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** Reads value (the dists, both when absent), modid and bus; the subscriber is added once the annotation ends. */
    private static AnnotationVisitor subscriberVisitor(String className, List<Subscriber> subscribers) {
        List<Dist> dists = new ArrayList<>();
        String[] modId = {""};
        Mod.EventBusSubscriber.Bus[] bus = {Mod.EventBusSubscriber.Bus.FORGE};
        return new AnnotationVisitor(Opcodes.ASM9) {
            @Override
            public void visit(String key, Object value) {
                if ("modid".equals(key)) {
                    modId[0] = (String) value;
                }
            }

            @Override
            public void visitEnum(String key, String descriptor, String value) {
                if ("bus".equals(key)) {
                    bus[0] = Mod.EventBusSubscriber.Bus.valueOf(value);
                }
            }

            @Override
            public AnnotationVisitor visitArray(String key) {
                return !"value".equals(key) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visitEnum(String name, String descriptor, String value) {
                        dists.add(Dist.valueOf(value));
                    }
                };
            }

            @Override
            public void visitEnd() {
                subscribers.add(new Subscriber(className, dists.isEmpty() ? List.of(Dist.values()) : dists, modId[0], bus[0]));
            }
        };
    }
}
