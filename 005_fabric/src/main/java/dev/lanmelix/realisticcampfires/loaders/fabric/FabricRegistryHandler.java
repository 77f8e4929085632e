/*
 * Registers three server-data reload listeners with Fabric. Each listener pairs a codec and a
 * registry key with a callback. On reload, each callback reduces the decoded entries into a value
 * stored in CampfireData: a burn time, an ignition threshold, and a map of ignition items.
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
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;

public class FabricRegistryHandler {
    static Map<Identifier, Integer> values = new HashMap<Identifier, Integer>();

    public static void register() {
        // Each listener gets its own realistic_campfires identifier, so the three registrations
        // stay distinct.
        ResourceLoader.get(PackType.SERVER_DATA).registerReloadListener(Identifier.fromNamespaceAndPath("realistic_campfires", "campfire_time"),
        new CampfireDataLoader<CampfireTime>(CampfireTime.CODEC,  ModRegistryKeys.CAMPFIRE_TIME, time -> {
            // Merges the time entries into one tick count, passing 20*60*5 = 6000 ticks (five
            // minutes at 20 ticks per second) as the third argument.
            CampfireData.TIME = CampfireDataLoader.merge(time, CampfireTime::getTimeInTicks, 20*60*5);
        }));

        ResourceLoader.get(PackType.SERVER_DATA).registerReloadListener(Identifier.fromNamespaceAndPath("realistic_campfires", "campfire_ignition_threshold"),
        new CampfireDataLoader<CampfireIgnitionThreshold>(CampfireIgnitionThreshold.CODEC,  ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD, igniters -> {
            CampfireData.THRESHOLD = CampfireDataLoader.merge(igniters, CampfireIgnitionThreshold::threshold, 4);
        }));

        ResourceLoader.get(PackType.SERVER_DATA).registerReloadListener(Identifier.fromNamespaceAndPath("realistic_campfires", "campfire_ignition_items"),
        new CampfireDataLoader<CampfireIgnitionItems>(CampfireIgnitionItems.CODEC,  ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS, igniters -> {
            // This local map shadows the static field, so the field is not written here.
            Map<Identifier, Integer> values = CampfireDataLoader.flattenMap(igniters, CampfireIgnitionItems::replace, CampfireIgnitionItems::values);
            CampfireData.setIgnitionItems(values);
        }));
    }
}
