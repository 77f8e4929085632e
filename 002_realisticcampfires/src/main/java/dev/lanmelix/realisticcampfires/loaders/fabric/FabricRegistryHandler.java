/*
 * Registers three data-driven dynamic registries with Fabric, pairing each mod registry key with
 * the codec that decodes that registry's entries.
 */
package dev.lanmelix.realisticcampfires.loaders.fabric;

import dev.lanmelix.realisticcampfires.data.CampfireIgnitionOptions;
import dev.lanmelix.realisticcampfires.data.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.CampfireTime;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;

public class FabricRegistryHandler {
    /**
     * Each call ties one key to the codec its entries are parsed with, so a key and its codec must
     * describe the same entry type.
     */
    public static void register() {

        DynamicRegistries.register(ModRegistryKeys.CAMPFIRE_TIME, CampfireTime.CODEC);

        DynamicRegistries.register(ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS, CampfireIgnitionOptions.CODEC);

        DynamicRegistries.register(ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD, CampfireIgnitionThreshold.CODEC);
    }
}
