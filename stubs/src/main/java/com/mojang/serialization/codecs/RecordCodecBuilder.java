// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record from the fields of a JSON object.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    /**
     * Codecs built here only decode and forGetter drops its getter, unlike DataFixerUpper, which
     * encodes through it; group also stops at two fields.
     */
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> record = builder.apply(new Instance<>()).field;
        return json -> json.isJsonObject() ? record.decode(json.getAsJsonObject()) : DataResult.error("Not an object: " + json);
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> first) {
            return new P1<>(first.field);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second) {
            return new P2<>(first.field, second.field);
        }
    }

    public record P1<O, F1>(MapCodec<F1> first) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
            return new RecordCodecBuilder<>(object -> first.decode(object).map(constructor));
        }
    }

    public record P2<O, F1, F2>(MapCodec<F1> first, MapCodec<F2> second) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return new RecordCodecBuilder<>(object -> first.decode(object)
                    .flatMap(a -> second.decode(object).map(b -> constructor.apply(a, b))));
        }
    }
}
