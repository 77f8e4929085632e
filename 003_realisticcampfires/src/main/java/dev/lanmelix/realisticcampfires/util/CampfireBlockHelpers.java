/*
 * Handles two player actions on a campfire: building ignition progress with a held item and
 * placing a log. Each item's ignition power and the threshold come from CampfireData as loaded
 * from data packs. Progress is kept on the block entity through CampfireBlockEntityProperties, so
 * weak items add up across several uses until the threshold is reached.
 */
package dev.lanmelix.realisticcampfires.util;

import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;

import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3468;
import net.minecraft.class_3924;
import net.minecraft.class_7923;

public class CampfireBlockHelpers {

    /**
     * Attempt to ignite the Campfire with the held item.
     *
     * @param level  The campfire level.
     * @param player The player attempting to ignite the Campfire.
     * @param pos    The campfire position.
     * @return Whether the held item has any ignition power.
     */
    public static boolean attemptToIgniteCampfire(class_1937 level, class_1657 player, class_2338 pos) {
        class_1799 stack = player.method_6047();
        int itemIgnitionPower = getItemIgnitionPower(stack);
        // Items missing from the ignition map get power 0 and are rejected before the block entity
        // is read, so false means the item cannot ignite.
        if (itemIgnitionPower <= 0) {
            return false;
        }

        // The cast assumes a campfire block entity at pos and throws if a different kind is there.
        class_3924 campfireBlockEntity = (class_3924) level.method_8321(pos);
        CampfireBlockEntityProperties properties = (CampfireBlockEntityProperties) campfireBlockEntity;

        int ignitionThreshold = getCampfireIgnitionThreshold();
        int ignitionProgress = properties.realisticCampfires$getIgnitionProgress();

        // State changes only on a class_3218 level; on any other level the method still returns
        // true and changes nothing.
        if (level instanceof class_3218) {
            // Example: with threshold 4 and progress 1, power 3 reaches 4, lights the fire and
            // resets progress to 0; power 2 instead uses up or damages the item and leaves
            // progress at 3.
            if (ignitionProgress + itemIgnitionPower >= ignitionThreshold) {
                IgnitionItemHelpers.itemLitCampfire(level, player, pos);
                properties.realisticCampfires$setIgnitionProgress(0);
            } else {
                IgnitionItemHelpers.removeOrDamageItem(player, stack);
                properties.realisticCampfires$setIgnitionProgress(ignitionProgress + itemIgnitionPower);
            }

            player.method_7281(class_3468.field_17486);
        }

        return true;
    }

    public static void addLogToCampfire(class_1937 level, class_1657 player, class_1799 stack, class_2338 blockPos) {
        if (level.method_8608()) {
            return;
        }

        class_3924 blockEntity = (class_3924) level.method_8321(blockPos);
        // An empty stack does nothing; otherwise the log id is stored on the block entity and the
        // block state shows the matching log type.
        if (stack.method_7947() > 0) {
            LogType logType = ModProperties.getLogTypeFromId(class_7923.field_41178.method_10221(stack.method_7909()));
            ((CampfireBlockEntityProperties) blockEntity).realistic_campfires$setLog(logType.asIdentifier());
            CampfireBlockEntityHelpers.setBlockState(blockEntity, modifiers -> modifiers
                    .method_11657(ModProperties.LOG_ON_CAMPFIRE, true)
                    .method_11657(ModProperties.LOG_BLOCK, logType));

            if (!player.method_68878()) {
                // The stack shrinks by one only when method_68878 reports false.
                stack.method_7934(1);
            }

            player.method_7281(class_3468.field_17486);
        }
    }

    private static int getItemIgnitionPower(class_1799 stack) {
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        Map<class_2960, Integer> values = CampfireData.getIgnitionItems();
        return values.getOrDefault(itemId, 0);
    }

    private static int getCampfireIgnitionThreshold() {
        return CampfireData.getIgnitionThreshold();
    }

}
