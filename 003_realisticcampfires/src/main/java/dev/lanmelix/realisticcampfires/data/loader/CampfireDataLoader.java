package dev.lanmelix.realisticcampfires.data.loader;

import com.google.gson.JsonParseException;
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

import net.minecraft.class_11341;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3695;
import net.minecraft.class_4080;
import net.minecraft.class_5321;
import net.minecraft.class_7654;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Grabs data from the data packs and returns it in a useable form.
 *
 * @param <T> Type of the Codec to be loader
 */
public class CampfireDataLoader<T> extends class_4080<Map<class_2960, List<CampfireDataLoader.IndexedResource<T>>>> {

    private final static Logger LOGGER = LoggerFactory.getLogger(dev.lanmelix.realisticcampfires.data.loader.CampfireDataLoader.class);
    Consumer<List<T>> onReload;
    private final Codec<T> codec;
    private final class_7654 lister;

    /**
     * @param codec       Codec of the data, example {@link dev.lanmelix.realisticcampfires.data.codec.CampfireTime#CODEC}.
     * @param registryKey Resource key of the registry the data is to be stored in, example
     *                    {@link dev.lanmelix.realisticcampfires.registry.ModRegistryKeys#CAMPFIRE_IGNITION_ITEMS}.
     * @param onReload    Consumer to handle any data once it has been loaded.
     */
    public CampfireDataLoader(Codec<T> codec, class_5321<? extends class_2378<T>> registryKey, Consumer<List<T>> onReload) {
        this.onReload = onReload;
        this.lister = class_7654.method_65309(registryKey);
        this.codec = codec;

    }

    /**
     * Parses every file under the registry's directory, grouped by id, and tags each parsed value
     * with the position of the pack it came from.
     */
    @Override
    protected Map<class_2960, List<IndexedResource<T>>> method_18789(class_3300 manager, class_3695 profiler) {
        // LinkedHashMap keeps ids in the order the lister returns them. The final ordering still
        // comes from the pack index sort in method_18789's partner below.
        Map<class_2960, List<IndexedResource<T>>> result = new LinkedHashMap<>();

        // Pack ids in the manager's pack order. A resource's position in this list is the index it
        // is sorted by, so later packs end up later.
        List<String> order = manager.method_29213().map(pack -> pack.method_56926().comp_2329()).toList();

        this.lister.method_45116(manager).forEach((identifier, resources) -> {

            class_2960 id = this.lister.method_45115(identifier);
            List<IndexedResource<T>> list = new ArrayList<>();

            for (class_3298 resource : resources) {
                try (Reader reader = resource.method_43039()) {
                    String packId = resource.method_45304().method_56926().comp_2329();
                    int index = order.indexOf(packId);
                    // A file that fails to decode is logged and skipped. Other files for the same
                    // id still load.
                    this.codec.parse(JsonOps.INSTANCE, class_11341.method_71359(reader)).ifSuccess(parsed -> list.add(new IndexedResource<>(index, parsed))).ifError(parseError -> LOGGER.error("Couldn't parse data file '{}': {}", id, parseError));
                } catch (IOException | JsonParseException error) {
                    // A read or JSON syntax failure drops only this file, not the whole reload.
                    LOGGER.error("Couldn't parse data file '{}': {}", id, error);
                }
            }

            // Ids whose files all failed are left out, so the apply step never sees empty lists.
            if (!list.isEmpty()) {
                result.put(id, list);
            }
        });

        return result;
    }

    /**
     * Flattens every id's entries into one list ordered by pack position and hands it to onReload.
     */
    @Override
    protected void method_18788(Map<class_2960, List<IndexedResource<T>>> preparations, class_3300 manager, class_3695 profiler) {
        List<IndexedResource<T>> resources = new ArrayList<>();
        preparations.values().forEach(resources::addAll);

        // The sort is stable, so entries from the same pack keep their map order. Across packs,
        // lower index comes first, so the merge helpers see later packs last and let them win.
        resources.sort(Comparator.comparingInt(IndexedResource::index));

        List<T> data = resources.stream().map(IndexedResource::data).toList();
        this.onReload.accept(data);
    }

    /**
     * Merge multiple resources optionally replacing old ones. Used for when multiple sets of data are to be merged to a unified result.
     * Step through each set of data and replace the results if the condition is true.
     *
     * @param prepared        The list of values.
     * @param replace         The test for if this merge will replace the previous set.
     * @param replaceMapValue Function to grab the map of values from each set.
     * @param <T>             First Type
     * @param <U>             Second Type
     * @return The merged values.
     */
    public static <T, U> Map<class_2960, U> flattenMap(List<T> prepared, Predicate<T> replace, Function<T, Map<class_2960, U>> replaceMapValue) {
        // Later sets overwrite earlier keys. A set that passes replace drops everything collected
        // before it. Example: [{a:1}, {a:2,b:3}, replace {c:4}] gives {c:4}; without the third set
        // it gives {a:2,b:3}. An empty list gives an empty map.
        HashMap<class_2960, U> values = new HashMap<>();

        for (T value : prepared) {
            if (replace.test(value)) {
                values.clear();
            }
            values.putAll(replaceMapValue.apply(value));
        }

        // The result is immutable, and Map.copyOf rejects null keys or values.
        return Map.copyOf(values);
    }

    /**
     * Merge multiple resources that return a single value. Used for when multiple sets of data are to be merged to a unified result.
     * Step through each set of data and return the latest.
     *
     * @param prepared       The list of values.
     * @param valueExtractor Function to Extract the value.
     * @param defaultValue   The value returned in the case of no data packs added.
     * @param <T>            The Codec Type
     * @param <U>            Type that the valueExtractor should return
     * @return The merged values.
     */
    public static <T, U> U merge(List<T> prepared, Function<T, U> valueExtractor, U defaultValue) {

        // The last element wins, and an empty list returns defaultValue. Example: extracted values
        // [100, 200] give 200.
        U value = defaultValue;

        for (T t : prepared) {
            value = valueExtractor.apply(t);
        }

        return value;
    }

    // We need to keep track of our where our data came from on a data pack to data pack level to determine which get combined first.
    public record IndexedResource<T>(int index, T data) {
    }
}
