// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * A TOML file of typed values. A value that is missing or of the wrong type is set to its default,
 * and a number out of its range is clamped to the nearest bound; the corrected file is written back.
 */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ValueSpec> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ValueSpec> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    private record ValueSpec(List<String> path, Object defaultValue, String comment, Predicate<Object> validator, UnaryOperator<Object> corrector) {}

    public boolean isLoaded() {
        return config != null;
    }

    @Override
    public synchronized void load(Path file) {
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        boolean changed = !Files.exists(file);
        if (!changed) {
            fileConfig.load();
        }
        for (ValueSpec spec : values) {
            Object raw = fileConfig.get(spec.path());
            if (raw == null || !spec.validator().test(raw)) {
                Object corrected = raw == null ? spec.defaultValue() : spec.corrector().apply(raw);
                fileConfig.set(spec.path(), corrected);
                changed = true;
            }
            if (spec.comment() != null) {
                fileConfig.setComment(spec.path(), spec.comment());
            }
        }
        sectionComments.forEach(fileConfig::setComment);
        if (changed) {
            try {
                Files.createDirectories(file.toAbsolutePath().getParent());
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            fileConfig.save();
        }
        fileConfig.close();
        config = fileConfig;
    }

    @Override
    public synchronized void unload() {
        config = null;
    }

    public static class Builder {
        private final List<ValueSpec> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;
        private ForgeConfigSpec spec;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            if (comment != null) {
                sectionComments.put(List.copyOf(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            // With no section pushed, this throws IndexOutOfBoundsException from the list; Forge
            // checks the count first and throws IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return List.copyOf(path);
        }

        private <T> List<String> add(String name, Object defaultValue, Predicate<Object> validator, UnaryOperator<Object> corrector) {
            List<String> path = path(name);
            values.add(new ValueSpec(path, defaultValue, comment, validator, corrector));
            comment = null;
            return path;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return new ConfigValue<>(this, add(name, defaultValue, type::isInstance, value -> defaultValue), defaultValue);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(this, add(name, defaultValue, Boolean.class::isInstance, value -> defaultValue), defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(this, add(name, defaultValue, value -> value instanceof Integer i && i >= min && i <= max,
                    value -> value instanceof Integer i ? Math.max(min, Math.min(max, i)) : defaultValue), defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(this, add(name, defaultValue, value -> value instanceof Double d && d >= min && d <= max,
                    value -> value instanceof Double d ? Math.max(min, Math.min(max, d)) : defaultValue), defaultValue);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            Predicate<Object> valid = value -> value instanceof List<?> list && list.stream().allMatch(elementValidator);
            // A list that fails the check is replaced whole by the default here. Forge's list
            // correction drops only the rejected elements, and uses the default when the value is
            // not a list or nothing is left.
            return new ConfigValue<>(this, add(name, defaultValue, valid, value -> defaultValue), defaultValue);
        }

        public ForgeConfigSpec build() {
            spec = new ForgeConfigSpec(List.copyOf(values), sectionComments);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final Builder builder;
        private final List<String> path;
        private final T defaultValue;

        ConfigValue(Builder builder, List<String> path, T defaultValue) {
            this.builder = builder;
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            ForgeConfigSpec spec = builder.spec;
            if (spec == null) {
                throw new NullPointerException("Cannot get config value before spec is built");
            }
            if (spec.config == null) {
                // Forge checks this in development only; a production install reads the default.
                if (!FMLEnvironment.production) {
                    throw new IllegalStateException("Cannot get config value before config is loaded.");
                }
                return defaultValue;
            }
            // Each call reads the loaded config again. Forge's ConfigValue keeps the value after
            // the first read until the config reloads.
            Object raw = spec.config.get(path);
            return convert(raw == null ? defaultValue : raw);
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, List<String> path, Boolean defaultValue) {
            super(builder, path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, List<String> path, Integer defaultValue) {
            super(builder, path, defaultValue);
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, List<String> path, Double defaultValue) {
            super(builder, path, defaultValue);
        }

        @Override
        Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
