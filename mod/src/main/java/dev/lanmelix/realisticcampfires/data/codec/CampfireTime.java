/*
 * Describes a campfire burn time read from data packs and converts it to game ticks.
 */
package dev.lanmelix.realisticcampfires.data.codec;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Contains the data pack codec for the campfire time.
 */
public record CampfireTime(int minutes, int seconds) {
    /**
     * Omitted fields default to 5 minutes and 0 seconds; only seconds is bounded, to 0..60, so
     * minutes may be negative.
     */
    public static final Codec<CampfireTime> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.INT.optionalFieldOf("minutes", 5).forGetter(CampfireTime::minutes),
        Codec.intRange(0, 60).optionalFieldOf("seconds", 0).forGetter(CampfireTime::seconds)
    ).apply(instance, CampfireTime::new));

    public int getTimeInTicks() {
        int time = ((minutes * 60) + seconds) * 20;

        // The defaults give (5*60+0)*20 = 6000 ticks; a total of zero or below also yields 6000.
        return time > 0 ? time : 6000;
    }
}
