/*
 * Declares the keys of three datapack registries, all in the "campfire" namespace, holding the
 * campfire time, ignition item and ignition threshold data types. CampfireBlockHelpers looks these
 * registries up through the server's RegistryAccess and reads one entry from each under the
 * "realistic_campfires" namespace.
 */
package dev.lanmelix.realisticcampfires.registry;

import dev.lanmelix.realisticcampfires.data.CampfireIgnitionOptions;
import dev.lanmelix.realisticcampfires.data.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.CampfireTime;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ModRegistryKeys {

    public static final ResourceKey<Registry<CampfireTime>> CAMPFIRE_TIME = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("campfire", "time"));

    /**
     * Entries are CampfireIgnitionOptions, whose map of item id to ignition power is what
     * getItemIgnitionPower reads.
     */
    public static final ResourceKey<Registry<CampfireIgnitionOptions>> CAMPFIRE_IGNITION_ITEMS = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("campfire", "ignition_items"));

    public static final ResourceKey<Registry<CampfireIgnitionThreshold>> CAMPFIRE_IGNITION_THRESHOLD = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("campfire", "ignition_threshold"));
}
