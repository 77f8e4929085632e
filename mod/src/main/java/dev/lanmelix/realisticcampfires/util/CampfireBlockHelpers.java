/*
 * Handles two player interactions with a campfire: lighting it with an item and placing a log on
 * it. Lighting adds the held item's power, looked up by item id in data-driven maps, to progress
 * stored on the block entity until the configured threshold is reached. Only the server changes
 * state, while both methods read and write the campfire through the block entity's duck interface.
 */
package dev.lanmelix.realisticcampfires.util;

import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

public class CampfireBlockHelpers {
    public static boolean attemptToIgniteCampfire(Level world, Player player, BlockPos pos) {
        ItemStack stack = player.getMainHandItem();
        int itemIgnitionPower = getItemIgnitionPower(stack);
        // Items missing from the ignition map have power 0, so the method returns false before
        // touching the campfire.
        if (itemIgnitionPower <= 0) return false;

        CampfireBlockEntity campfire = (CampfireBlockEntity) world.getBlockEntity(pos);
        // The block entity must implement the duck interface that stores ignition progress.
        CampfireBlockEntityProperties properties = (CampfireBlockEntityProperties) campfire;
        int ignitionThreshold = getCampfireIgnitionThreshold();
        int ignitionProgress = properties.realisticCampfires$getIgnitionProgress();

        // The client changes nothing here but still returns true below, so both sides report the
        // attempt as handled.
        if (world instanceof ServerLevel) {
            // With threshold 10 and progress 6, power 5 gives 11, which lights the fire and resets
            // progress to 0. Power 3 gives 9, so the item is removed or damaged and progress
            // becomes 9.
            if (itemIgnitionPower + ignitionProgress >= ignitionThreshold) {
                IgnitionItemHelpers.itemLitCampfire(world, player, pos);
                properties.realisticCampfires$setIgnitionProgress(0);
            } else {
                IgnitionItemHelpers.removeOrDamageItem(player, stack);
                properties.realisticCampfires$setIgnitionProgress(ignitionProgress + itemIgnitionPower);
            }
            player.awardStat(Stats.INTERACT_WITH_CAMPFIRE);
        }

        return true;
    }

    public static void addLogToCampfire(Level world, Player player, ItemStack log, BlockPos pos) {
        if (world.isClientSide())
            return;

        CampfireBlockEntity blockEntity = (CampfireBlockEntity) world.getBlockEntity(pos);
        // An empty stack changes nothing and awards no stat.
        if (log.getCount() > 0) {
            // The log type comes from the item's registry id and is written to both the block
            // entity and the block state.
            LogType type = ModProperties.getLogTypeFromId(BuiltInRegistries.ITEM.getKey(log.getItem()));
            ((CampfireBlockEntityProperties) blockEntity).realistic_campfires$setLog(type.asIdentifier());
            CampfireBlockEntityHelpers.setBlockState(blockEntity, modifiers ->
                    modifiers.setValue(ModProperties.LOG_ON_CAMPFIRE, true)
                            .setValue(ModProperties.LOG_BLOCK, type)
            );
            // Creative players keep their log.
            if (!player.isCreative()) {
                log.shrink(1);
            }

            player.awardStat(Stats.INTERACT_WITH_CAMPFIRE);
        }
    }

    private static int getItemIgnitionPower(ItemStack stack) {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Map<ResourceLocation, Integer> values = CampfireData.getIgnitionItems();
        // Unlisted items default to 0, which the caller treats as unable to ignite.
        return values.getOrDefault(key, 0);
    }

    private static int getCampfireIgnitionThreshold() {
        return CampfireData.getIgnitionThreshold();
    }
}
