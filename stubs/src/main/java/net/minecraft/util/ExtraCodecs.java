// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = json -> Codec.INT.decode(json)
            .flatMap(value -> value > 0 ? DataResult.success(value) : DataResult.error("Value must be positive: " + value));
}
