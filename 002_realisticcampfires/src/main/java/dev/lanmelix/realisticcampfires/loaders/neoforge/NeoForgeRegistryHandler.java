/*
 * Registers three data-pack registries when NeoForge fires its new-registry event. Each key from
 * ModRegistryKeys is paired with the codec that decodes its entries. The campfire block entity
 * mixin later looks up the time entries through the CAMPFIRE_TIME key.
 */
package dev.lanmelix.realisticcampfires.loaders.neoforge;

import dev.lanmelix.realisticcampfires.data.CampfireIgnitionOptions;
import dev.lanmelix.realisticcampfires.data.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.CampfireTime;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

@EventBusSubscriber(modid = "realistic_campfires")
public class NeoForgeRegistryHandler {
    @SubscribeEvent
    public static void register(DataPackRegistryEvent.NewRegistry event) {
        event.dataPackRegistry(ModRegistryKeys.CAMPFIRE_TIME , CampfireTime.CODEC);
        event.dataPackRegistry(ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS , CampfireIgnitionOptions.CODEC);
        event.dataPackRegistry(ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD , CampfireIgnitionThreshold.CODEC);
    }
}
