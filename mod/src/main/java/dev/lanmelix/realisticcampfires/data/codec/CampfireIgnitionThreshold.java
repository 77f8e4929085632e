package dev.lanmelix.realisticcampfires.data.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.ExtraCodecs;

/**
 * Stores how much ignition progress must be added to a campfire to fully ignite it
 */
public record CampfireIgnitionThreshold(int threshold) {
    /**
     * POSITIVE_INT rejects zero and negative thresholds. Such a file fails to parse and adds
     * nothing to the merged threshold.
     */
    public static final Codec<CampfireIgnitionThreshold> CODEC =
        RecordCodecBuilder.create(instance -> instance.group(
            ExtraCodecs.POSITIVE_INT.fieldOf("threshold").forGetter(CampfireIgnitionThreshold::threshold)
        ).apply(instance, CampfireIgnitionThreshold::new));
}
