/*
 * Registers three data reloaders, each a CampfireDataLoader for one registry key, and turns what
 * they load into values in CampfireData. Each loader passes its callback the parsed entries sorted
 * by pack index, so the merges below see them in pack order. Campfire time and ignition threshold
 * keep only the last entry's value, and fall back to 6000 and 4 when nothing loads. Ignition items
 * are combined into one map that starts over at any entry flagged replace.
 */
package dev.lanmelix.realisticcampfires.loaders.fabric;

import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionItems;
import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.codec.CampfireTime;
import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.data.loader.CampfireDataLoader;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.class_2960;
import net.minecraft.class_3264;

public class FabricRegistryHandler {
    static Map<class_2960, Integer> values = new HashMap<>();

    public static void register() {
        // merge returns the value extracted from the last entry, so the highest-indexed pack wins:
        // packs at indices 0 and 2 giving 3000 and 9000 ticks leave 9000.
        ResourceLoader.get(class_3264.field_14190).registerReloader(
                class_2960.method_60655("realistic_campfires", "campfire_time"),
                new CampfireDataLoader<>(
                        CampfireTime.CODEC,
                        ModRegistryKeys.CAMPFIRE_TIME,
                        prepared -> CampfireData.TIME = CampfireDataLoader.merge(
                                prepared,
                                CampfireTime::getTimeInTicks,
                                6000)));

        // Same last-wins rule; this threshold is what CampfireBlockHelpers compares against
        // accumulated ignition power.
        ResourceLoader.get(class_3264.field_14190).registerReloader(
                class_2960.method_60655("realistic_campfires", "campfire_ignition_threshold"),
                new CampfireDataLoader<>(
                        CampfireIgnitionThreshold.CODEC,
                        ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD,
                        prepared -> CampfireData.THRESHOLD = CampfireDataLoader.merge(
                                prepared,
                                CampfireIgnitionThreshold::threshold,
                                4)));

        // flattenMap clears what it has collected at each replace entry and then adds that entry's
        // map, so later packs override earlier ids: pack A {x:1} then pack B with replace and
        // {y:3} yields only {y:3}.
        ResourceLoader.get(class_3264.field_14190).registerReloader(
                class_2960.method_60655("realistic_campfires", "campfire_ignition_items"),
                new CampfireDataLoader<>(
                        CampfireIgnitionItems.CODEC,
                        ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS,
                        prepared -> {

                            // Get all the values, looping over them in pack order. The
                            // collected values are cleared whenever a pack sets replace.
                            Map<class_2960, Integer> values = CampfireDataLoader.flattenMap(
                                    prepared,
                                    CampfireIgnitionItems::replace,
                                    CampfireIgnitionItems::values);

                            // The merged map comes from Map.copyOf, so it is immutable once handed
                            // over.
                            CampfireData.setIgnitionItems(values);
                        }));
    }
}
