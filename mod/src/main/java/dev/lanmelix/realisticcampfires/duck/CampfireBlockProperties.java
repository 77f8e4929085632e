/*
 * Duck interface implemented on CampfireBlock by MixinCampfireBlock. Callers cast a campfire block
 * to it to check whether a log is on the fire, remove that log, or get the log-type property.
 */
package dev.lanmelix.realisticcampfires.duck;

import dev.lanmelix.realisticcampfires.state.enums.LogType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public interface CampfireBlockProperties {

    boolean realistic_campfires$removeLog(Level level, Entity entity, BlockState state, BlockPos pos);
    boolean realistic_campfires$isAbleToLightOnFire(BlockState state);

    EnumProperty<LogType> realistic_campfires$getLogBlockEnum();
}
