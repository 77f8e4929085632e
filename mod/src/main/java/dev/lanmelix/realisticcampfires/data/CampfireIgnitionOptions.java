/*
 * Data-pack entry type that maps resource ids to integers. It is decoded from a required
 * ignition_items object whose keys must parse as resource locations, and it is registered under
 * CAMPFIRE_IGNITION_ITEMS.
 */
package dev.lanmelix.realisticcampfires.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record CampfireIgnitionOptions(Map<ResourceLocation, Integer> ignitionItems) {
    public static final Codec<CampfireIgnitionOptions> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(Codec.unboundedMap(ResourceLocation.CODEC, Codec.INT)
                    .fieldOf("ignition_items").forGetter(CampfireIgnitionOptions::ignitionItems)
            ).apply(instance, CampfireIgnitionOptions::new));
}
