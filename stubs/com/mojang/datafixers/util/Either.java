// Stand-in for Mojang's DataFixerUpper (not the real library): a value of one of two types, compared by side and value.
package com.mojang.datafixers.util;

import java.util.function.*;

@SuppressWarnings("unchecked")
public record Either<L, R>(boolean isLeft, Object value) {
    public static <L, R> Either<L, R> left(L value) { return new Either<>(true, value); }
    public static <L, R> Either<L, R> right(R value) { return new Either<>(false, value); }
    public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) { return isLeft ? l.apply((L) value) : r.apply((R) value); }
    public Either<L, R> ifLeft(Consumer<L> c) { if (isLeft) c.accept((L) value); return this; }
    public Either<L, R> ifRight(Consumer<R> c) { if (!isLeft) c.accept((R) value); return this; }
}
