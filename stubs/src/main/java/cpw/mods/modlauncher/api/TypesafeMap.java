// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class TypesafeMap {
    private final Map<Key<?>, Object> values = new HashMap<>();

    public <V> Optional<V> get(Key<V> key) {
        return Optional.ofNullable(key.type.cast(values.get(key)));
    }

    public <V> void put(Key<V> key, V value) {
        values.put(key, value);
    }

    public static final class Key<T> {
        private final String name;
        private final Class<T> type;

        private Key(String name, Class<T> type) {
            this.name = name;
            this.type = type;
        }

        public static <T> Supplier<Key<T>> of(String name, Class<T> type) {
            Key<T> key = new Key<>(name, type);
            return () -> key;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
