// Stand-in for Minecraft's Level: its blocks and block entities, the weather and the dimension. A block
// entity follows its block's state; it goes, and the old block is told, when another block replaces it.
// Sounds, level events and game events print a line each.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Level {
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected boolean raining;
    private final Random random = new Random();

    public boolean isClientSide() {
        return false;
    }

    public BlockState getBlockState(BlockPos pos) {
        // Any unset position reads as plain air at every height, while Minecraft gives void air
        // outside the build height.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        // The flags are never read, so no bit sends updates to neighbours or to clients, while
        // Minecraft acts on each set bit.
        if (old.equals(state)) return false;
        if (state.is(Blocks.AIR)) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() == state.getBlock()) {
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) blockEntity.setBlockState(state);
            return true;
        }
        blockEntities.remove(pos);
        old.affectNeighborsAfterRemoval((ServerLevel) this, pos, false);
        if (state.getBlock() instanceof BaseEntityBlock block) {
            BlockEntity blockEntity = block.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** Rain falls on a position when it rains and no block stands above it. */
    public boolean isRainingAt(BlockPos pos) {
        // The biome is ignored, while Minecraft also needs the biome to give rain rather than snow
        // or nothing at that spot.
        return raining && blocks.keySet().stream().noneMatch(other -> other.x() == pos.x() && other.z() == pos.z() && other.y() > pos.y());
    }

    public Random getRandom() {
        return random;
    }

    public DimensionType dimensionType() {
        return DimensionType.OVERWORLD;
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.location() + " at " + x + " " + y + " " + z);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("sound " + sound.location() + " at " + pos);
    }

    public void levelEvent(Player player, int type, BlockPos pos, int data) {
        System.out.println("level event " + type + " at " + pos);
    }

    public void gameEvent(Entity entity, GameEvent event, BlockPos pos) {
        System.out.println("game event " + event.location() + " at " + pos);
    }
}
