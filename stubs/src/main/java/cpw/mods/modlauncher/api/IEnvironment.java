// Stand-in for ModLauncher 10 (not served here): only what this project calls.
package cpw.mods.modlauncher.api;

import java.util.Optional;
import java.util.function.Supplier;

public interface IEnvironment {
    <T> Optional<T> getProperty(TypesafeMap.Key<T> key);

    final class Keys {
        public static final Supplier<TypesafeMap.Key<String>> LAUNCHTARGET = TypesafeMap.Key.of("launchTarget", String.class);

        private Keys() {}
    }
}
