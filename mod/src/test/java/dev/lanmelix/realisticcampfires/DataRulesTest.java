/*
 * Checks the data-pack rules by decoding JSON strings with each codec and by passing hand-built
 * lists to the loader's static merge helpers, with no resource manager or reload involved. parse
 * keeps the raw DataResult so that failures can be asserted as an empty result, while decoded
 * unwraps a success.
 */
package dev.lanmelix.realisticcampfires;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionItems;
import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.codec.CampfireTime;
import dev.lanmelix.realisticcampfires.data.loader.CampfireDataLoader;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** The rules the data-pack settings rest on: the codecs, and how the loader merges what the packs hold. */
class DataRulesTest {
    private static <T> DataResult<T> parse(Codec<T> codec, String json) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json));
    }

    private static <T> T decoded(Codec<T> codec, String json) {
        // orElseThrow makes a failed decode throw, so a test that expects a value fails loudly
        // instead of receiving null.
        return parse(codec, json).result().orElseThrow();
    }

    @Test
    void burnTimeTurnsMinutesAndSecondsIntoTicks() {
        // At 20 ticks a second, 2 minutes 30 seconds is 150 seconds, or 3000 ticks; an empty
        // object and negative minutes both come out at 6000.
        assertEquals(3000, decoded(CampfireTime.CODEC, "{\"minutes\": 2, \"seconds\": 30}").getTimeInTicks());
        assertEquals(6000, decoded(CampfireTime.CODEC, "{}").getTimeInTicks());
        assertEquals(600, decoded(CampfireTime.CODEC, "{\"minutes\": 0, \"seconds\": 30}").getTimeInTicks());
        assertEquals(6000, decoded(CampfireTime.CODEC, "{\"minutes\": -1, \"seconds\": 0}").getTimeInTicks());
        // Sixty-one seconds is rejected rather than carried over into minutes.
        assertTrue(parse(CampfireTime.CODEC, "{\"seconds\": 61}").result().isEmpty());
    }

    @Test
    void thresholdMustBePositive() {
        assertEquals(1, decoded(CampfireIgnitionThreshold.CODEC, "{\"threshold\": 1}").threshold());
        // Zero and negative thresholds both fail to decode, so only values of 1 or more pass.
        assertTrue(parse(CampfireIgnitionThreshold.CODEC, "{\"threshold\": 0}").result().isEmpty());
        assertTrue(parse(CampfireIgnitionThreshold.CODEC, "{\"threshold\": -3}").result().isEmpty());
    }

    @Test
    void ignitionItemsNeedValuesAndDoNotReplaceByDefault() {
        CampfireIgnitionItems items = decoded(CampfireIgnitionItems.CODEC, "{\"values\": {\"minecraft:stick\": 2}}");
        assertEquals(false, items.replace());
        // Parsing with no namespace gives the minecraft namespace, so this key equals the
        // "minecraft:stick" key from the JSON.
        assertEquals(Map.of(ResourceLocation.parse("stick"), 2), items.values());
        // Without "values" the decode fails, even when "replace" is given.
        assertTrue(parse(CampfireIgnitionItems.CODEC, "{\"replace\": true}").result().isEmpty());
    }

    @Test
    void mergeKeepsTheLastValueOrTheDefault() {
        assertEquals(7, CampfireDataLoader.merge(List.of(3, 5, 7), value -> value, 4));
        // An empty list returns the default 4 untouched.
        assertEquals(4, CampfireDataLoader.<Integer, Integer>merge(List.of(), value -> value, 4));
    }

    @Test
    void flattenMapLetsLaterPacksWinAndReplaceDropsEarlierItems() {
        ResourceLocation stick = ResourceLocation.parse("stick");
        ResourceLocation coal = ResourceLocation.parse("coal");
        CampfireIgnitionItems first = new CampfireIgnitionItems(false, Map.of(stick, 1, coal, 2));
        CampfireIgnitionItems later = new CampfireIgnitionItems(false, Map.of(stick, 3));
        CampfireIgnitionItems replacing = new CampfireIgnitionItems(true, Map.of(coal, 5));
        // first gives {stick 1, coal 2}, and later overwrites stick with 3, leaving {stick 3, coal
        // 2}.
        assertEquals(Map.of(stick, 3, coal, 2), CampfireDataLoader.flattenMap(List.of(first, later), CampfireIgnitionItems::replace, CampfireIgnitionItems::values));
        // replacing clears both earlier entries before it adds coal 5.
        assertEquals(Map.of(coal, 5), CampfireDataLoader.flattenMap(List.of(first, replacing), CampfireIgnitionItems::replace, CampfireIgnitionItems::values));
    }
}
