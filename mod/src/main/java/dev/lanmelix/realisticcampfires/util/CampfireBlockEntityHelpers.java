package dev.lanmelix.realisticcampfires.util;

import java.util.function.UnaryOperator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CampfireBlockEntityHelpers {

    /**
     * The operator receives the entity's current state and returns the state to place. This does
     * nothing for a null entity or on the client.
     */
    public static void setBlockState(BlockEntity entity, UnaryOperator<BlockState> modifiers) {

        if (entity == null) return;

        Level level = entity.getLevel();

        if (level != null && !level.isClientSide()) {

            BlockState state = entity.getBlockState();
            BlockPos pos = entity.getBlockPos();
            BlockState newState = modifiers.apply(state);

            // Notify neighbours, send to clients, and re-render immediately.
            level.setBlock(pos, newState, Block.UPDATE_ALL_IMMEDIATE);
        }
    }

    /**
     * Puts out the campfire when called.
     */
    public static void extinguish(BlockEntity entity) {

        Level level = entity.getLevel();
        BlockPos pos = entity.getBlockPos();

        if (level != null && !level.isClientSide()) {

            // The level event is sent before LIT is cleared, at the same position.
            level.levelEvent(null, LevelEvent.SOUND_EXTINGUISH_FIRE, pos, 0);

            setBlockState(entity, modifiers -> modifiers.setValue(BlockStateProperties.LIT, Boolean.FALSE));
        }
    }

    /**
     * Helper method used to check if the campfire or any of the four blocks next to it,
     * north, south, west and east, is being rained on
     *
     * @param entity Is the {@link BlockEntity} of the campfire.
     */
    public static boolean isRainingAround(BlockEntity entity) {

        Level level = entity.getLevel();
        BlockPos pos = entity.getBlockPos();

        if (level == null) return false;

        // Any one of the five positions being rained on is enough.
        return level.isRainingAt(pos) || level.isRainingAt(pos.west()) || level.isRainingAt(pos.east()) || level.isRainingAt(pos.north()) || level.isRainingAt(pos.south());
    }
}
