// Stand-in for Minecraft 1.20.1 (not served here): only what this project calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/** The data files (data/<namespace>/...) of the loaded mods and then of the world's data packs, in load order. */
public class ResourceManager {
    /**
     * The roots are plain folders read straight from disk; in Minecraft, ResourceManager is an
     * interface backed by pack resources, not a class over directories.
     */
    private final List<Path> roots;

    public ResourceManager(List<Path> roots) {
        this.roots = roots;
    }

    public Set<String> m_7187_() {
        Set<String> namespaces = new LinkedHashSet<>();
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (Files.isDirectory(data)) {
                try (Stream<Path> list = Files.list(data)) {
                    list.filter(Files::isDirectory).forEach(p -> namespaces.add(p.getFileName().toString().replace("/", "")));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return namespaces;
    }

    public List<Resource> m_213829_(ResourceLocation location) {
        List<Resource> stack = new ArrayList<>();
        for (Path root : roots) {
            Path file = root.resolve("data").resolve(location.m_135827_()).resolve(location.m_135815_());
            if (Files.isRegularFile(file)) {
                stack.add(new Resource(file));
            }
        }
        return stack;
    }

    /** Every file under data/<namespace>/<directory>, by namespace and path, the later mod's file winning. */
    public Map<ResourceLocation, Resource> m_214159_(String directory, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        for (String namespace : m_7187_()) {
            for (Path root : roots) {
                Path base = root.resolve("data").resolve(namespace);
                Path dir = base.resolve(directory);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                try (Stream<Path> walk = Files.walk(dir)) {
                    walk.filter(Files::isRegularFile).forEach(file -> {
                        ResourceLocation id = new ResourceLocation(namespace, base.relativize(file).toString().replace('\\', '/'));
                        if (filter.test(id)) {
                            found.put(id, new Resource(file));
                        }
                    });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return found;
    }
}
