// Stand-in for Mojang's DataFixerUpper (not the real library): encodes values to and decodes them from Gson JSON.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Either;
import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(v -> DataResult.success(new JsonPrimitive(v)), j -> j instanceof JsonPrimitive p && p.isString()
        ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + j));
    Codec<Long> LONG = of(v -> DataResult.success(new JsonPrimitive(v)), j -> j instanceof JsonPrimitive p && p.isNumber()
        ? DataResult.success(p.getAsLong()) : DataResult.error(() -> "Not a number: " + j));
    Codec<Double> DOUBLE = of(v -> DataResult.success(new JsonPrimitive(v)), j -> j instanceof JsonPrimitive p && p.isNumber()
        ? DataResult.success(p.getAsDouble()) : DataResult.error(() -> "Not a number: " + j));
    Codec<Boolean> BOOL = of(v -> DataResult.success(new JsonPrimitive(v)), j -> j instanceof JsonPrimitive p && p.isBoolean()
        ? DataResult.success(p.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j));

    DataResult<A> decode(JsonElement json);
    DataResult<JsonElement> encode(A value);
    default DataResult<A> parse(JsonOps ops, JsonElement input) { return decode(input); }
    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) { return encode(value); }
    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    static <A> Codec<A> of(Function<A, DataResult<JsonElement>> encoder, Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            public DataResult<A> decode(JsonElement json) { return decoder.apply(json); }
            public DataResult<JsonElement> encode(A value) { return encoder.apply(value); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of(s -> encode(from.apply(s)), j -> decode(j).map(to::apply)); }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) { return of(s -> encode(from.apply(s)), j -> decode(j).flatMap(a -> to.apply(a).map(s -> s))); }

    default Codec<List<A>> listOf() {
        return of(list -> {
            var out = new JsonArray();
            for (var a : list) {
                var r = encode(a);
                if (!r.isSuccess()) return r;
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        }, j -> {
            if (!(j instanceof JsonArray array)) return DataResult.error(() -> "Not an array: " + j);
            var out = new ArrayList<A>();
            for (var e : array) {
                var r = decode(e);
                if (!r.isSuccess()) return r.map(x -> out);
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            var out = new JsonObject();
            for (var e : map.entrySet()) {
                var k = keyCodec.encode(e.getKey());
                if (!k.isSuccess()) return k;
                if (!(k.getOrThrow() instanceof JsonPrimitive p && p.isString())) return DataResult.error(() -> "Key not a string: " + k.getOrThrow());
                var v = elementCodec.encode(e.getValue());
                if (!v.isSuccess()) return v;
                out.add(p.getAsString(), v.getOrThrow());
            }
            return DataResult.success(out);
        }, j -> {
            if (!(j instanceof JsonObject object)) return DataResult.error(() -> "Not an object: " + j);
            var out = new LinkedHashMap<K, V>();
            for (var e : object.entrySet()) {
                var k = keyCodec.decode(new JsonPrimitive(e.getKey()));
                var v = elementCodec.decode(e.getValue());
                if (!k.isSuccess()) return k.map(x -> out);
                if (!v.isSuccess()) return v.map(x -> out);
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return of(e -> e.map(first::encode, second::encode), j -> {
            var f = first.decode(j);
            if (f.isSuccess()) return f.map(Either::left);
            var s = second.decode(j);
            if (s.isSuccess()) return s.map(Either::right);
            return DataResult.error(() -> "Neither side decoded: " + f.error().get().message() + "; " + s.error().get().message());
        });
    }
}
