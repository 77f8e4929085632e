/*
 * Registers three server-data reload listeners, for campfire time, ignition threshold and ignition
 * items. Each listener is a CampfireDataLoader that also reports a Fabric id built from the mod id
 * and the same name given to the loader. On reload, each listener hands its decoded list of
 * entries to a callback, which combines them and writes the result into CampfireData's static
 * state. The callbacks only take effect once register has been called.
 */
package dev.lanmelix.realisticcampfires.loaders.fabric;

import com.mojang.serialization.Codec;

import dev.lanmelix.realisticcampfires.RealisticCampfires;
import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionItems;
import dev.lanmelix.realisticcampfires.data.codec.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.data.codec.CampfireTime;
import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.data.loader.CampfireDataLoader;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

/**
 * The data pack reload handler used to read campfire configurations.
 */
public class FabricRegistryHandler {
    static Map<ResourceLocation, Integer> values = new HashMap<>();

    /**
     * Registers the reload handlers for Realistic Campfires.
     */
    public static void register() {
        // Registering under SERVER_DATA means these entries come from data packs, not resource
        // packs.
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(
                new IdentifiableCampfireDataLoader<>("campfire_time", CampfireTime.CODEC, ModRegistryKeys.CAMPFIRE_TIME, (prepared) -> {
                    // Time entries are reduced to tick counts by getTimeInTicks and combined by
                    // merge, with 6000 ticks given as the fallback.
                    CampfireData.TIME = CampfireDataLoader.merge(prepared, CampfireTime::getTimeInTicks, 6000);
                })
        );
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(
                new IdentifiableCampfireDataLoader<>("campfire_ignition_threshold", CampfireIgnitionThreshold.CODEC, ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD, (prepared) -> {
                    // The ignition threshold follows the same pattern, with 4 as the fallback.
                    CampfireData.THRESHOLD = CampfireDataLoader.merge(prepared, CampfireIgnitionThreshold::threshold, 4);
                })
        );
        ResourceManagerHelper.get(PackType.SERVER_DATA).registerReloadListener(
                new IdentifiableCampfireDataLoader<>("campfire_ignition_items", CampfireIgnitionItems.CODEC, ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS, (prepared) -> {
                    // Item entries are flattened using each entry's replace flag and its values
                    // list; this local name is separate from the static values field.
                    var values = CampfireDataLoader.flattenMap(prepared, CampfireIgnitionItems::replace, CampfireIgnitionItems::values);
                    CampfireData.setIgnitionItems(values);
                })
        );
    }

    /**
     * Fabric only takes reload listeners that carry their own id: realistic_campfires:campfire_time and so on.
     */
    private static class IdentifiableCampfireDataLoader<T> extends CampfireDataLoader<T> implements IdentifiableResourceReloadListener {
        private final ResourceLocation fabricId;

        IdentifiableCampfireDataLoader(String id, Codec<T> codec, ResourceKey<? extends Registry<T>> registryKey, Consumer<List<T>> onReload) {
            super(id, codec, registryKey, onReload);
            // The id is built from the same string passed to the superclass, so the Fabric id and
            // the loader's own id stay in step.
            this.fabricId = ResourceLocation.fromNamespaceAndPath(RealisticCampfires.MOD_ID, id);
        }

        @Override
        public ResourceLocation getFabricId() {
            return fabricId;
        }
    }
}
