// Stand-in for Forge 47 (not served here): only what this project calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Function;

/** A capability value made on first use; once invalidated it is empty. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T value() {
        if (!valid || supplier == null) {
            return null;
        }
        if (resolved == null) {
            // A supplier that gives null leaves this null, so isPresent is false and the supplier
            // runs again on the next call; Forge's LazyOptional throws IllegalStateException
            // instead.
            resolved = supplier.get();
        }
        return resolved;
    }

    public boolean isPresent() {
        return value() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = value();
        if (value != null) {
            consumer.accept(value);
        }
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return Optional.ofNullable(value()).map(mapper);
    }

    public T orElse(T other) {
        T value = value();
        return value != null ? value : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(value());
    }

    public void invalidate() {
        if (this != EMPTY) {
            valid = false;
        }
    }
}
