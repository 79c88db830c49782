// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> PROVIDERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) PROVIDERS.computeIfAbsent(token.getType(), Capability::new);
    }

    static synchronized void register(Class<?> type) {
        PROVIDERS.computeIfAbsent(type.getName(), Capability::new).markRegistered();
    }
}
