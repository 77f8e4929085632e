/*
 * Holds campfire settings in static fields that start with defaults; datapack reload listeners
 * overwrite them, and readers such as the campfire block entity fetch them through the getters.
 */
package dev.lanmelix.realisticcampfires.data.loader;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Stores campfire data when it is loaded
 */
public class CampfireData {
    public static int TIME = 6000;
    public static Map<ResourceLocation, Integer> IGNITION_ITEMS = Map.of();
    public static int THRESHOLD = 4;

    public static int getCampfireTime() {
        return TIME;
    }

    /**
     * Stores an unmodifiable copy, so later edits to the caller's map are not seen here.
     */
    public static void setIgnitionItems(Map<ResourceLocation, Integer> values) {
        IGNITION_ITEMS = Map.copyOf(values);
    }

    public static Map<ResourceLocation, Integer> getIgnitionItems() {
        return IGNITION_ITEMS;
    }

    public static int getIgnitionThreshold() {
        return THRESHOLD;
    }
}
