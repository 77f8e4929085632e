/*
 * Data-pack entry holding one required ignition_threshold integer. ExtraCodecs.POSITIVE_INT makes
 * decoding fail for zero or negative values, so any decoded threshold is at least 1.
 */
package dev.lanmelix.realisticcampfires.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.ExtraCodecs;

public record CampfireIgnitionThreshold(int ignitionThreshold) {
    public static final Codec<CampfireIgnitionThreshold> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(ExtraCodecs.POSITIVE_INT.fieldOf("ignition_threshold").forGetter(CampfireIgnitionThreshold::ignitionThreshold)) .apply(instance, CampfireIgnitionThreshold::new));
}
