// Stand-in for Mojang's DataFixerUpper (not the real library): a value or a lazily built error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * Errors carry no partial result here, unlike DataFixerUpper, whose errors may hold one.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, () -> String.valueOf(message.get())); }
    public Optional<R> result() { return message == null ? Optional.ofNullable(value) : Optional.empty(); }
    public boolean isSuccess() { return message == null; }
    public Optional<Error<R>> error() { return message == null ? Optional.empty() : Optional.of(new Error<>(message.get())); }
    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (message != null) throw exceptionSupplier.apply(message.get());
        return value;
    }

    public <T> DataResult<T> map(Function<R, T> f) { return message == null ? success(f.apply(value)) : new DataResult<>(null, message); }
    public <T> DataResult<T> flatMap(Function<R, DataResult<T>> f) { return message == null ? f.apply(value) : new DataResult<>(null, message); }

    public record Error<R>(String message) {}
}
