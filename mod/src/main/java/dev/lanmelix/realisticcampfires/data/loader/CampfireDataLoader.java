package dev.lanmelix.realisticcampfires.data.loader;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads every JSON file in the campfire directory of one registry and parses every pack's copy of
 * each file with the codec. It then hands all parsed values to onReload, ordered by the pack they
 * came from.
 */
public class CampfireDataLoader<T> extends SimplePreparableReloadListener<Map<ResourceLocation, List<CampfireDataLoader.IndexedResource<T>>>> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CampfireDataLoader.class);
    private final String id;
    Consumer<List<T>> onReload;
    private final Codec<T> codec;
    private final FileToIdConverter lister;

    public CampfireDataLoader(String id, Codec<T> codec, ResourceKey<? extends Registry<T>> registryKey, Consumer<List<T>> onReload) {
        this.id = id;
        this.onReload = onReload;
        // Files are looked up under "campfire/" followed by the registry's element directory path.
        this.lister = FileToIdConverter.json("campfire/" + Registries.elementsDirPath(registryKey));
        this.codec = codec;
    }


    @Override
    protected Map<ResourceLocation, List<IndexedResource<T>>> prepare(ResourceManager manager, ProfilerFiller profiler) {
        Map<ResourceLocation, List<IndexedResource<T>>> result = new LinkedHashMap<>();

        // Get the ordering for the datapacks from the ResourceManager's list of packs
        List<String> order = manager
            .listPacks().map(pack -> pack.location().id()).toList();

        // list all the resources for the directory
        this.lister.listMatchingResourceStacks(manager).forEach((identifier, resources) -> {
            ResourceLocation id = this.lister.fileToId(identifier);
            List<IndexedResource<T>> list = new ArrayList<>();
            // all resources for the file are loaded in a List for ordering
            for (Resource resource : resources) {
                // for each resource from the file
                try (Reader reader = resource.openAsReader()) {
                    // store the datapack index and the resource
                    String packId = resource.source().location().id();
                    // indexOf returns -1 for a pack missing from listPacks. Entries from such a
                    // pack sort before all others and so have the least say.
                    int index = order.indexOf(packId);

                    // A failed parse is logged and only this resource is dropped. Other packs'
                    // copies of the same file still load.
                    this.codec.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
                        .ifSuccess((parsed) -> {
                            list.add(new IndexedResource<>(
                                index, parsed
                            ));
                        })
                        .ifError((error) -> {
                            LOGGER.error("Couldn't parse data file '{}': {}", id, error);
                        });

                } catch (IOException | JsonParseException error) {
                    LOGGER.error("Couldn't parse data file '{}': {}", id, error);
                }
            }

            // Files whose every copy failed to parse are left out entirely.
            if (!list.isEmpty()) {
                result.put(id, list);
            }
        });
        return result;
    }

    @Override
    protected void apply(Map<ResourceLocation, List<IndexedResource<T>>> preparations, ResourceManager manager, ProfilerFiller profiler) {
        // flatten the preparations so they can be stored in the List<T> ordered by the datapack index
        List<IndexedResource<T>> resources = new ArrayList<IndexedResource<T>>();
        preparations.values().forEach(resources::addAll);
        // List.sort is stable, so entries with the same pack index keep their listing order. Packs
        // later in listPacks end up last, which lets them win in merge and flattenMap.
        resources.sort(Comparator.comparingInt(IndexedResource::index));
        // finish loading
        final List<T> data = resources.stream().map(IndexedResource::data).toList();
        // onReload is called even when nothing parsed, with an empty list. This is what lets the
        // callers restore their defaults.
        onReload.accept(data);
    }

    // Utils to parse data after loading and give it to CampfireData to be stored

    /**
     * Combines the maps of all elements into one Map (Map<ResourceLocation, U>) in list order.<br>
     * Entries of later elements overwrite entries with the same key from earlier elements.<br>
     * If {@code replace} is true for an element, all entries collected before it are discarded.
     */
    public static <T, U> Map<ResourceLocation, U> flattenMap(List<T> prepared, Predicate<T> replace, Function<T, Map<ResourceLocation, U>> mapper) {
        // Example: [{a:1}, {replace, b:2}, {b:3, c:4}] gives {b:3, c:4}. The replace flag drops a,
        // and the last entry overrides b.
        HashMap<ResourceLocation, U> values = new HashMap<>();
        for (T t : prepared) {
            if (replace.test(t)) {
                values.clear();
            }
            values.putAll(mapper.apply(t));
        }
        return Map.copyOf(values);
    }

    /**
     * Uses the valueExtractor to pull a value of type U out of each element in list order.<br>
     * The value of the last element has the final say; if the list is empty, the default value is returned.
     */
    public static <T, U> U merge(List<T> prepared, Function<T, U> valueExtractor, U defaultValue) {
        // read all the entries from the list and overwrite the value
        U value = defaultValue;
        // Every element is run through the extractor, but only the last result is kept. An empty
        // list returns defaultValue unchanged.
        for (T t : prepared) {
            value = valueExtractor.apply(t);
        }
        return value;
    }



    // record that stores the datapack index and the data that is stored as the result
    public record IndexedResource<T>(int index, T data) {}
}
