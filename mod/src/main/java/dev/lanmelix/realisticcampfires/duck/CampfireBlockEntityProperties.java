/*
 * Duck interface implemented on campfire block entities by MixinCampfireBlockEntity. Other code
 * casts a CampfireBlockEntity to it to drive the per-tick burn logic, read the dirty flag, and get
 * or set the ignition progress and the stored log.
 */
package dev.lanmelix.realisticcampfires.duck;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface CampfireBlockEntityProperties {

    void realistic_campfires$burningTick(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity);

    void realisticCampfires$setIgnitionProgress(int value);
    int realisticCampfires$getIgnitionProgress();
    boolean realistic_campfires$markedDirty();

    Block realistic_campfires$getLog();
    void realistic_campfires$setLog(ResourceLocation id);
}
