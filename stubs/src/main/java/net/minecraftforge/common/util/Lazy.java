// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/** A value made on first get, then kept. */
public interface Lazy<T> extends Supplier<T> {
    static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>() {
            private T value;
            private boolean made;

            @Override
            public synchronized T get() {
                if (!made) {
                    value = supplier.get();
                    made = true;
                }
                return value;
            }
        };
    }
}
