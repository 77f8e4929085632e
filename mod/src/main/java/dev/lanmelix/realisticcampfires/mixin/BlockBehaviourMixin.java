/*
 * Makes a broken campfire drop one item matching the log type stored in its block state, but only
 * when the campfire reports that it can be lit. The block is cast to CampfireBlockProperties to
 * read both that check and the enum property that holds the log type.
 */
package dev.lanmelix.realisticcampfires.mixin;

import dev.lanmelix.realisticcampfires.duck.CampfireBlockProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockBehaviour.class)
public class BlockBehaviourMixin {
    /**
     * Injecting at HEAD runs this before the rest of affectNeighborsAfterRemoval, using the state
     * of the block being removed.
     */
    @Inject(at = @At("HEAD"), method = "affectNeighborsAfterRemoval")
    private void dropCampfireLogWhenBroken(BlockState state, ServerLevel world, BlockPos pos, boolean moved, CallbackInfo ci) {
        // Other blocks are left alone, and the casts below rely on this check passing.
        if (state.getBlock() instanceof CampfireBlock) {
            boolean isAbleToLightOnFire = ((CampfireBlockProperties) state.getBlock()).realistic_campfires$isAbleToLightOnFire(state);
            if (isAbleToLightOnFire) {
                EnumProperty<LogType> logBlock = ((CampfireBlockProperties) state.getBlock()).realistic_campfires$getLogBlockEnum();
                // The log type's identifier is looked up in the item registry to find the item to
                // drop.
                Item item = BuiltInRegistries.ITEM.getValue(state.getValue(logBlock).asIdentifier());
                ItemStack itemStack = new ItemStack(item, 1);
                // The single stack is wrapped in a one-element list and dropped at the campfire's
                // position.
                Containers.dropContents(world, pos, NonNullList.withSize(1, itemStack));
            }
        }
    }
}
