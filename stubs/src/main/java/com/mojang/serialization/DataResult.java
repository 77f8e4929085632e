// Stand-in for DataFixerUpper's DataResult: a decoded value, or an error that says what is wrong.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final Error<R> error;

    private DataResult(R value, Error<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(String message) {
        // Errors here carry no partial result, unlike DataFixerUpper's, which can keep one beside
        // the message.
        return new DataResult<>(null, new Error<>(message));
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return error == null ? function.apply(value) : error(error.message());
    }

    public <U> DataResult<U> map(Function<? super R, U> function) {
        return flatMap(v -> success(function.apply(v)));
    }

    public DataResult<R> mapError(Function<String, String> function) {
        return error == null ? this : error(function.apply(error.message()));
    }

    public Optional<R> result() {
        return error == null ? Optional.of(value) : Optional.empty();
    }

    public DataResult<R> ifSuccess(Consumer<? super R> consumer) {
        if (error == null) consumer.accept(value);
        return this;
    }

    public DataResult<R> ifError(Consumer<? super Error<R>> consumer) {
        if (error != null) consumer.accept(error);
        return this;
    }

    public record Error<R>(String message) {
        @Override
        public String toString() {
            return message;
        }
    }
}
