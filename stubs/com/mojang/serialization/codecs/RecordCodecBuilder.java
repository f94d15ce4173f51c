// Stand-in for Mojang's DataFixerUpper (not the real library): one field of a record codec, and the builder of such codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    @SuppressWarnings("unchecked")
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<O>> builder) {
        var app = builder.apply(new Instance<>());
        return Codec.of(o -> {
            var out = new JsonObject();
            for (var field : app.fields()) {
                var f = (RecordCodecBuilder<O, Object>) field;
                out.add(f.name(), f.codec().encode(f.getter().apply(o)).getOrThrow());
            }
            return DataResult.success(out);
        }, j -> {
            if (!(j instanceof JsonObject object)) return DataResult.error(() -> "Not an object: " + j);
            var values = new ArrayList<>();
            for (var f : app.fields()) {
                // A missing key is always an error here, while DataFixerUpper also offers optional
                // fields that fall back to a default.
                if (!object.has(f.name())) return DataResult.error(() -> "No key " + f.name() + " in " + j);
                var r = f.codec().decode(object.get(f.name()));
                if (!r.isSuccess()) return r.map(x -> null);
                values.add(r.getOrThrow());
            }
            return DataResult.success(app.constructor().apply(values));
        });
    }

    public record App<O>(List<RecordCodecBuilder<O, ?>> fields, Function<List<Object>, O> constructor) {}
    public interface P1<O, T1> { App<O> apply(Instance<O> instance, Function<T1, O> constructor); }
    public interface P3<O, T1, T2, T3> { App<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> constructor); }
    public interface P4<O, T1, T2, T3, T4> { App<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor); }

    /**
     * group exists only for one, three and four fields here, unlike DataFixerUpper, which has it
     * for one up to sixteen.
     */
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) { return (i, c) -> new App<>(List.of(f1), v -> c.apply((T1) v.get(0))); }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) { return (i, c) -> new App<>(List.of(f1, f2, f3), v -> c.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2))); }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) { return (i, c) -> new App<>(List.of(f1, f2, f3, f4), v -> c.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2), (T4) v.get(3))); }
    }
}
