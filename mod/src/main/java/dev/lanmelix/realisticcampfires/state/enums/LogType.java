/*
 * Names the logs that can rest on a campfire, plus AIR for none, as values of the LOG_BLOCK block
 * state property. Each constant carries a namespace, which defaults to "minecraft", and a path.
 * The path is both its string form and its serialized block state value, and asIdentifier joins
 * the two into the item id that ModProperties uses to map items back to constants.
 */
package dev.lanmelix.realisticcampfires.state.enums;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

public enum LogType implements StringRepresentable {

    /**
     * AIR is the value written when the fire is lit and the log is consumed.
     */
    AIR("air"),

    OAK_LOG("oak_log"),
    STRIPPED_OAK_LOG("stripped_oak_log"),

    SPRUCE_LOG("spruce_log"),
    STRIPPED_SPRUCE_LOG("stripped_spruce_log"),

    BIRCH_LOG("birch_log"),
    STRIPPED_BIRCH_LOG("stripped_birch_log"),

    JUNGLE_LOG("jungle_log"),
    STRIPPED_JUNGLE_LOG("stripped_jungle_log"),

    ACACIA_LOG("acacia_log"),
    STRIPPED_ACACIA_LOG("stripped_acacia_log"),

    DARK_OAK_LOG("dark_oak_log"),
    STRIPPED_DARK_OAK_LOG("stripped_dark_oak_log"),

    MANGROVE_LOG("mangrove_log"),
    STRIPPED_MANGROVE_LOG("stripped_mangrove_log"),

    CHERRY_LOG("cherry_log"),
    STRIPPED_CHERRY_LOG("stripped_cherry_log");

    private final String namespace;
    private final String path;

    LogType(String namespace, String name) {
        this.namespace = namespace;
        this.path = name;
    }

    LogType(String name) {
        this("minecraft", name);
    }

    @Override
    public String toString() {
        return this.path;
    }

    /**
     * This value appears in block state names and data, so renaming a path changes how saved
     * states are read.
     */
    public String getSerializedName() {
        return this.path;
    }

    public ResourceLocation asIdentifier() {
        return ResourceLocation.fromNamespaceAndPath(this.namespace, this.path);
    }
}
