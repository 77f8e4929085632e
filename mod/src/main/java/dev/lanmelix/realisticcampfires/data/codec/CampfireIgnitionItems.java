package dev.lanmelix.realisticcampfires.data.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Stores the items that will increase ignition progress of a campfire and how much they contribute
 */
public record CampfireIgnitionItems(boolean replace, Map<ResourceLocation, Integer> values) {
    /**
     * "replace" falls back to false when it is absent. "values" is required, so a file without it
     * fails to parse and the loader skips it with an error logged.
     */
    public static final Codec<CampfireIgnitionItems> CODEC =
        RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.optionalFieldOf("replace", false).forGetter(CampfireIgnitionItems::replace),
            Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT).fieldOf("values").forGetter(CampfireIgnitionItems::values)
        ).apply(instance, CampfireIgnitionItems::new));
}
