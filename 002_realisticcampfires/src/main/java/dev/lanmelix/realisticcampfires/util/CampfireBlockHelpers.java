/*
 * Server-side campfire interactions, lighting by ignition progress and placing a log on the fire.
 * attemptToIgniteCampfire adds an item's datapack ignition power to a counter kept on the campfire
 * block entity through the duck interface, and lights the fire through IgnitionItemHelpers once
 * the datapack threshold is reached. addLogToCampfire stores the log both on the block entity and
 * in the block state through CampfireBlockEntityHelpers. Both award the campfire interaction stat
 * only when they act.
 */
package dev.lanmelix.realisticcampfires.util;

import dev.lanmelix.realisticcampfires.data.CampfireIgnitionOptions;
import dev.lanmelix.realisticcampfires.data.CampfireIgnitionThreshold;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

public class CampfireBlockHelpers {

    /**
     * @return false if the level is client side or the held item has no ignition power. Else true
     **/
    public static boolean attemptToIgniteCampfire(Level level, Player player, BlockPos pos) {
        // Only a ServerLevel gets past this check, so client calls return false without touching
        // the item or the stored progress.
        if (level instanceof ServerLevel serverLevel) {

            ItemStack stack = player.getMainHandItem();

            // The block at pos must have a campfire block entity; both casts fail otherwise.
            CampfireBlockEntity campfireBlockEntity = (CampfireBlockEntity) level.getBlockEntity(pos);

            CampfireBlockEntityProperties properties = (CampfireBlockEntityProperties) campfireBlockEntity;

            // With no threshold registry or entry the threshold is 4, and an item not listed in
            // the ignition items entry has power 0.
            int ignitionThreshold = getCampfireIgnitionThreshold(serverLevel.registryAccess());
            int ignitionProgress = properties.realisticCampfires$getIgnitionProgress();
            int itemIgnitionPower = getItemIgnitionPower(serverLevel.registryAccess(), stack);


            // If the item has no ignition power, return false
            if (itemIgnitionPower <= 0) {
                return false;
            }

            // The campfire will be lit and the ignition progress will be reset to 0
            // If the current progress plus the ignition power of the item reaches the threshold
            if (ignitionProgress + itemIgnitionPower >= ignitionThreshold) {

                // With no use context, itemLitCampfire also damages or shrinks the main hand item,
                // so the item is spent in both branches.
                IgnitionItemHelpers.itemLitCampfire(level, player, pos);

                // Resetting here means a campfire lit again later starts counting from zero.
                properties.realisticCampfires$setIgnitionProgress(0);

            } else {
                // Otherwise, damage/remove item and store the new progress
                IgnitionItemHelpers.removeOrDamageItem(player, stack);

                properties.realisticCampfires$setIgnitionProgress(ignitionProgress + itemIgnitionPower);
            }

            player.awardStat(Stats.INTERACT_WITH_CAMPFIRE);

            return true;
        }

        return false;
    }

    public static void addLogToCampfire(Level level, Player player, ItemStack stack, BlockPos blockPos) {

        // Block state changes made on the server reach clients through setBlockState, so the
        // client does nothing here.
        if (level.isClientSide()) return;

        CampfireBlockEntity blockEntity = (CampfireBlockEntity) level.getBlockEntity(blockPos);

        if (stack.getCount() > 0) {

            // The item must be one of the LogType ids, as ModProperties.isStackLog checks;
            // otherwise the lookup yields no LogType.
            LogType logType = ModProperties.getLogTypeFromId(BuiltInRegistries.ITEM.getKey(stack.getItem()));

            ((CampfireBlockEntityProperties) blockEntity).realistic_campfires$setLog(logType.asIdentifier());
            // The log is recorded twice, as an id on the block entity and as LOG_ON_CAMPFIRE and
            // LOG_BLOCK in the block state; lighting the fire later clears only the block state
            // pair.
            CampfireBlockEntityHelpers.setBlockState(blockEntity, modifiers -> modifiers.setValue(ModProperties.LOG_ON_CAMPFIRE, Boolean.TRUE).setValue(ModProperties.LOG_BLOCK, logType));

            // Creative players keep the log.
            if (!player.isCreative()) stack.shrink(1);

            player.awardStat(Stats.INTERACT_WITH_CAMPFIRE);
        }
    }

    private static int getItemIgnitionPower(RegistryAccess registryAccess, ItemStack stack) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        // Optional.map turns a missing entry into an empty Optional, so a missing registry, a
        // missing entry and an unlisted item all give power 0.
        Optional<CampfireIgnitionOptions> ignitionOptions = registryAccess.registry(ModRegistryKeys.CAMPFIRE_IGNITION_ITEMS).map(registry -> registry.get(ResourceLocation.fromNamespaceAndPath("realistic_campfires", "ignition_items")));

        if (ignitionOptions.isPresent()) {
            Map<ResourceLocation, Integer> stacks = ignitionOptions.get().ignitionItems();

            return stacks.getOrDefault(itemId, 0);
        }

        return 0;
    }

    private static int getCampfireIgnitionThreshold(RegistryAccess registryAccess) {
        Optional<CampfireIgnitionThreshold> ignitionThreshold = registryAccess.registry(ModRegistryKeys.CAMPFIRE_IGNITION_THRESHOLD).map(registry -> registry.get(ResourceLocation.fromNamespaceAndPath("realistic_campfires", "ignition_threshold")));

        return ignitionThreshold.map(CampfireIgnitionThreshold::ignitionThreshold).orElse(4);
    }
}
