/*
 * Defines the two block state properties that record a log on a campfire and maps item ids to
 * LogType. The lookup map is built once when the class loads, from every LogType constant keyed by
 * asIdentifier. CampfireBlockHelpers uses getLogTypeFromId to turn a held item into a LOG_BLOCK
 * value, and isStackLog tests whether a stack qualifies.
 */
package dev.lanmelix.realisticcampfires.state.property;

import dev.lanmelix.realisticcampfires.state.enums.LogType;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ModProperties {

    public static final BooleanProperty LOG_ON_CAMPFIRE = BooleanProperty.create("log_on_campfire");

    public static final EnumProperty<LogType> LOG_BLOCK = EnumProperty.create("log_block", LogType.class);

    /**
     * Collectors.toMap throws on duplicate keys, so two constants with the same id would make this
     * class fail to load.
     */
    private static final Map<ResourceLocation, LogType> IDENTIFIER_TO_LOG = Arrays.stream(LogType.values()).collect(Collectors.toMap(LogType::asIdentifier, log -> log));

    public static LogType getLogTypeFromId(ResourceLocation identifier) {
        // Ids not in the map give null.
        return IDENTIFIER_TO_LOG.get(identifier);
    }

    public static boolean isStackLog(ItemStack stack) {
        // Rejecting empty stacks first keeps them from matching the AIR entry, whose id is
        // minecraft:air.
        if (stack.isEmpty()) return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());

        return IDENTIFIER_TO_LOG.containsKey(id);
    }
}
