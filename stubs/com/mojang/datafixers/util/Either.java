// Stand-in for Mojang's DataFixerUpper (not the real library): a value of one of two types, compared by side and value.
package com.mojang.datafixers.util;

import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class Either<L, R> {
    private final boolean isLeft;
    private final Object value;

    private Either(boolean isLeft, Object value) {
        this.isLeft = isLeft;
        this.value = value;
    }

    public static <L, R> Either<L, R> left(L value) { return new Either<>(true, value); }
    public static <L, R> Either<L, R> right(R value) { return new Either<>(false, value); }
    public Optional<L> left() { return isLeft ? Optional.ofNullable((L) value) : Optional.empty(); }
    public Optional<R> right() { return isLeft ? Optional.empty() : Optional.ofNullable((R) value); }
    public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) { return isLeft ? l.apply((L) value) : r.apply((R) value); }
    public Either<L, R> ifLeft(Consumer<L> c) { return map(l -> { c.accept(l); return this; }, r -> this); }
    public Either<L, R> ifRight(Consumer<R> c) { return map(l -> this, r -> { c.accept(r); return this; }); }
    public boolean equals(Object o) { return o instanceof Either<?, ?> e && e.isLeft == isLeft && Objects.equals(e.value, value); }
    public int hashCode() { return Objects.hash(isLeft, value); }
    public String toString() { return (isLeft ? "Left[" : "Right[") + value + "]"; }
}
