/*
 * Declares three typed registry keys in the "campfire" namespace, one each for campfire time,
 * ignition item and ignition threshold data, with each key typed by the record its registry holds.
 */
package dev.lanmelix.realisticcampfires.registry;

import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionItems;
import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.codec.CampfireTime;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ModRegistryKeys {
    public static final ResourceKey<Registry<CampfireTime>> CAMPFIRE_TIME = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("campfire", "time"));
    /**
     * The slash in "ignition/items" and "ignition/threshold" groups both ignition registries under
     * one shared path prefix.
     */
    public static final ResourceKey<Registry<CampfireIgnitionItems>> CAMPFIRE_IGNITION_ITEMS = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("campfire", "ignition/items"));
    public static final ResourceKey<Registry<CampfireIgnitionThreshold>> CAMPFIRE_IGNITION_THRESHOLD = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("campfire", "ignition/threshold"));
}
