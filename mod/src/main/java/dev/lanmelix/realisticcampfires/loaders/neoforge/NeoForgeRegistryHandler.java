package dev.lanmelix.realisticcampfires.loaders.neoforge;

import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionItems;
import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.codec.CampfireTime;
import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.data.loader.CampfireDataLoader;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

/**
 * Subscribes the static handlers below for the "realistic_campfires" mod id.
 */
@EventBusSubscriber(modid = "realistic_campfires")
public class NeoForgeRegistryHandler {

	// Datapack Registries
	@SubscribeEvent
	public static void register(DataPackRegistryEvent.NewRegistry event) {
		// All three registries use the same codecs as the reload listeners below. A file must
		// therefore satisfy the same schema in both places.
		event.dataPackRegistry(ModRegistryKeys.CAMPFIRE_TIME, CampfireTime.CODEC);
		event.dataPackRegistry(ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS, CampfireIgnitionItems.CODEC);
		event.dataPackRegistry(ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD, CampfireIgnitionThreshold.CODEC);
	}

	// Datapack Loaders
	@SubscribeEvent
	public static void onAddReloadListenerEvent(AddReloadListenerEvent event) {
        // Burn Time - Merges datapack values where later entries have the final say on what the value is

        // Ignition Threshold - Merges datapack values where later entries have the final say on what the value is
		// Ignition Items - Combine all items into one Collection and prefer values of later declared items, unless "replace" from the dataset has been set to true. In which case, earlier entries are discarded.
        event.addListener(new CampfireDataLoader<>("campfire_time", CampfireTime.CODEC, ModRegistryKeys.CAMPFIRE_TIME,
			prepared -> CampfireData.TIME = CampfireDataLoader.merge(prepared, CampfireTime::getTimeInTicks, 6000)));
		// The fallbacks 6000 and 4 equal the initial CampfireData values. A reload with no valid
		// files therefore resets the time and threshold to those defaults.
		event.addListener(new CampfireDataLoader<>("campfire_ignition_threshold", CampfireIgnitionThreshold.CODEC, ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD,
			prepared -> CampfireData.THRESHOLD = CampfireDataLoader.merge(prepared, CampfireIgnitionThreshold::threshold, 4)));
		// An empty list here yields an empty item map, so no item adds ignition progress after
		// such a reload.
		event.addListener(new CampfireDataLoader<>("campfire_ignition_items", CampfireIgnitionItems.CODEC, ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS,
			prepared -> {
				// Items from later packs override earlier values for the same id. Any element with
				// replace set discards everything collected before it.
				Map<ResourceLocation, Integer> values = CampfireDataLoader.flattenMap(prepared, CampfireIgnitionItems::replace, CampfireIgnitionItems::values);
				CampfireData.setIgnitionItems(values);
			}));
	}

}
