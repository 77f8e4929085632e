/*
 * Campfire burn time decoded from data packs: minutes defaults to 5, and seconds defaults to 0 and
 * is limited to 0 through 60.
 */
package dev.lanmelix.realisticcampfires.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record CampfireTime(int minutes, int seconds) {
    public static final Codec<CampfireTime> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.INT.optionalFieldOf("minutes", 5).forGetter(CampfireTime::minutes),
                    Codec.intRange(0, 60).optionalFieldOf("seconds", 0).forGetter(CampfireTime::seconds)
            ).apply(instance, CampfireTime::new));
    public static final CampfireTime DEFAULT = new CampfireTime(5, 0);
    public int getTimeInTicks() {
        // Converts to game ticks at 20 per second; an entry with only seconds set to 30 gives
        // (5*60+30)*20 = 6600.
        return (minutes * 60 + seconds) * 20;
    }
}
