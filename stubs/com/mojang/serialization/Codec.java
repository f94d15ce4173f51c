// Stand-in for Mojang's DataFixerUpper (not the real library): encodes values to and decodes them from Gson JSON.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.datafixers.util.Either;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<String> STRING = primitive(JsonPrimitive::isString, JsonPrimitive::getAsString, "string");
    Codec<Long> LONG = primitive(JsonPrimitive::isNumber, JsonPrimitive::getAsLong, "number");
    Codec<Double> DOUBLE = primitive(JsonPrimitive::isNumber, JsonPrimitive::getAsDouble, "number");
    Codec<Boolean> BOOL = primitive(JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, "boolean");

    private static <A> Codec<A> primitive(Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get, String kind) {
        return of(v -> DataResult.success(v instanceof Boolean b ? new JsonPrimitive(b) : v instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive((String) v)),
                j -> j instanceof JsonPrimitive p && is.test(p) ? DataResult.success(get.apply(p)) : DataResult.error(() -> "Not a " + kind + ": " + j));
    }

    DataResult<A> decode(JsonElement json);
    DataResult<JsonElement> encode(A value);
    /**
     * The ops argument is ignored and JSON is always used, unlike DataFixerUpper, which encodes
     * and decodes through whatever DynamicOps it is given.
     */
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
            // An element that fails to encode throws here, unlike DataFixerUpper, which returns an
            // error result.
            list.forEach(a -> out.add(encode(a).getOrThrow()));
            return DataResult.success(out);
        }, j -> {
            if (!(j instanceof JsonArray array)) return DataResult.error(() -> "Not an array: " + j);
            var out = new ArrayList<A>();
            for (var e : array) {
                var r = decode(e);
                // Decoding stops at the first bad element and keeps no partial list, unlike
                // DataFixerUpper, whose error result carries the elements that did decode.
                if (!r.isSuccess()) return r.map(x -> out);
                out.add(r.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            var out = new JsonObject();
            map.forEach((k, v) -> out.add(keyCodec.encode(k).getOrThrow().getAsString(), elementCodec.encode(v).getOrThrow()));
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
