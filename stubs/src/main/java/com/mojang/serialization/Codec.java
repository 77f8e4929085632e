// Stand-in for DataFixerUpper's Codec: decodes JSON for real, and a failure names what is wrong.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public interface Codec<A> {
    /**
     * A number with a fraction, such as 1.5, is an error here, whereas DataFixerUpper's INT
     * truncates it to 1.
     */
    Codec<Integer> INT = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()
            && json.getAsDouble() == json.getAsInt()
            ? DataResult.success(json.getAsInt()) : DataResult.error("Not an integer: " + json);
    Codec<Boolean> BOOL = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(json.getAsBoolean()) : DataResult.error("Not a boolean: " + json);
    Codec<String> STRING = json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error("Not a string: " + json);

    DataResult<A> decode(JsonElement json);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        // The ops argument is ignored and the input is cast to JsonElement, so only JSON parses
        // here, unlike DataFixerUpper, which reads any format through ops.
        return decode((JsonElement) input);
    }

    static Codec<Integer> intRange(int min, int max) {
        return json -> INT.decode(json).flatMap(value -> value >= min && value <= max ? DataResult.success(value)
                : DataResult.error("Value " + value + " outside of range [" + min + ":" + max + "]"));
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return json -> {
            if (!json.isJsonObject()) return DataResult.error("Not a map: " + json);
            DataResult<Map<K, V>> result = DataResult.success(new LinkedHashMap<>());
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                DataResult<K> key = keyCodec.decode(new JsonPrimitive(entry.getKey()));
                DataResult<V> value = valueCodec.decode(entry.getValue()).mapError(error -> "Value of '" + entry.getKey() + "': " + error);
                result = result.flatMap(map -> key.flatMap(k -> value.map(v -> {
                    map.put(k, v);
                    return map;
                })));
            }
            return result;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> object.has(name) ? decode(object.get(name)).mapError(error -> "Field '" + name + "': " + error)
                : DataResult.error("Missing field '" + name + "'");
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return object -> object.has(name) ? fieldOf(name).decode(object) : DataResult.success(defaultValue);
    }
}
