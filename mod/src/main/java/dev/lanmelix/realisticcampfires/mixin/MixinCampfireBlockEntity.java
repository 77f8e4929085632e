package dev.lanmelix.realisticcampfires.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;
import dev.lanmelix.realisticcampfires.util.CampfireBlockEntityHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds burn time, ignition progress and the attached log to the campfire block entity. All three
 * are saved to and loaded from the block entity's tag.
 */
@Mixin(CampfireBlockEntity.class)
public abstract class MixinCampfireBlockEntity extends BlockEntity implements CampfireBlockEntityProperties {

    @Unique
    private int burningTicks;
    @Unique
    private int ignitionProgress;
    /**
     * Until a saved value is loaded or a log is set, the id names air.
     */
    @Unique
    private ResourceLocation log = BuiltInRegistries.BLOCK.getKey(Blocks.AIR);
    @Unique
    private boolean markedDirty = false;

    public MixinCampfireBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Reads burning ticks, ignition progress and the attached log when called from the
     * {@link MixinCampfireBlockEntity}<br>
     * and sets {@link #burningTicks}, {@link #ignitionProgress} and {@link #log}.
     *
     * @param nbt Corresponding compound tag from the
     *            {@link MixinCampfireBlockEntity}.
     **/
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void readBurningTicksNbt(CompoundTag nbt, HolderLookup.Provider registryLookup, CallbackInfo ci) {
        // getInt yields 0 for a missing key, so campfires saved without these keys start with no
        // burn time and no progress.
        burningTicks = nbt.getInt("burningTicks");
        ignitionProgress = nbt.getInt("IgnitionProgress");
        if (nbt.contains("campfireLog")) {
            log = ResourceLocation.parse(nbt.getString("campfireLog"));
        } else {
            // Saves without a "campfireLog" entry fall back to the air id.
            log = BuiltInRegistries.ITEM.getKey(Items.AIR);
        }
    }

    /**
     * Writes {@link #burningTicks}, {@link #ignitionProgress} and {@link #log} to the
     * {@link MixinCampfireBlockEntity}<br>
     * compound tag when called.
     *
     * @param nbt Corresponding compound tag from the
     *            {@link MixinCampfireBlockEntity}.
     **/
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void writeBurningTicksNbt(CompoundTag nbt, HolderLookup.Provider registryLookup, CallbackInfo ci) {
        nbt.putInt("burningTicks", burningTicks);
        nbt.putInt("IgnitionProgress", ignitionProgress);
        // The log id is always written, so loadAdditional takes the parse branch for anything
        // saved here.
        nbt.putString("campfireLog", log.toString());
    }

    /**
     * Overrides the first boolean stored in cookTick, its changed flag. While markedDirty is set,
     * the campfire is reported as changed, so the updated burningTicks get saved.
     */
    @ModifyVariable(method = "cookTick", at = @At(value = "STORE", ordinal = 0))
    private static boolean markCampfireDirty(boolean changed, @Local(argsOnly = true) CampfireBlockEntity campfire) {
        // This method is static, so the flag is read through the interface on the campfire passed
        // into cookTick.
        if (((CampfireBlockEntityProperties) campfire).realistic_campfires$markedDirty()) {
            return true;
        } else {
            return changed;
        }
    }

    @Override
    public boolean realistic_campfires$markedDirty() {
        return markedDirty;
    }

    /**
     * Injects at the very beginning of {@code cookTick} to track how long<br>
     * the Campfire is lit and calls the burning method for the
     * {@link MixinCampfireBlockEntity}.
     *
     * @param world Level containing the {@link MixinCampfireBlockEntity}.
     * @param pos   Position of the {@link MixinCampfireBlockEntity} in the
     *              {@link Level Level}.
     * @param state Block state of the {@link MixinCampfireBlockEntity}.
     **/
    @Inject(method = "cookTick", at = @At("HEAD"))
    private static void trackTimeOnFire(Level world, BlockPos pos, BlockState state, CampfireBlockEntity campfire, CallbackInfo ci) {
        ((CampfireBlockEntityProperties) campfire).realistic_campfires$burningTick(world, pos, state, campfire);
    }

    /**
     * Handles extinguishing the campfire.
     *
     * @param numberOfTicksToExtinguish Time it takes for the campfire to be
     *                                  lit.
     * @param state                     Block state of the
     *                                  {@link MixinCampfireBlockEntity}.
     **/
    @Unique
    private void attemptExtinguish(int numberOfTicksToExtinguish, BlockState state) {

        /* Extinguishing by rain --------------------------------------------------> */
        // true if the campfire block is in this dimension's infiniburn tag
        boolean dimensionInfiniteBurn = state.is(level.dimensionType().infiniburn());

        // Blocks in the dimension's infiniburn tag never go out from rain. Otherwise each tick of
        // rain has a 0.006 chance, about once per 167 ticks on average.
        if (!dimensionInfiniteBurn
            && level.isRaining()
            && CampfireBlockEntityHelpers.isRainingAround(this)
            && level.getRandom().nextFloat() < 0.006f) {

            CampfireBlockEntityHelpers.extinguish(this);
            this.burningTicks = 0;
        }

        /* Extinguishing by near water --------------------------------------------> */
        if (level.getBlockState(worldPosition.above()).is(Blocks.WATER) ||
            level.getBlockState(worldPosition).getValue(BlockStateProperties.WATERLOGGED)) {
            // Water directly above or a waterlogged state puts the campfire out on every tick,
            // with no random chance.
            CampfireBlockEntityHelpers.extinguish(this);
            this.burningTicks = 0;
        }

        /* Extinguish campfire by log time -----------------------------------------> */
        if (burningTicks >= numberOfTicksToExtinguish) {
            // An attached log is burned up first instead of putting the fire out. burningTicks is
            // not reset in this branch.
            if (state.getValue(ModProperties.LOG_BLOCK) != LogType.AIR) { // if a log is attached, remove the log instead
                CampfireBlockEntityHelpers.setBlockState(this, modifiers -> modifiers
                    .setValue(ModProperties.LOG_ON_CAMPFIRE, false)
                    .setValue(ModProperties.LOG_BLOCK, LogType.AIR));
            } else {
                CampfireBlockEntityHelpers.extinguish(this); // extinguish the campfire
                this.burningTicks = 0;
            }
		}
	}

    @Override
    public void realistic_campfires$burningTick(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Only the server counts burn time; the client copy never advances.
        if (!world.isClientSide()) {
            this.burningTicks++;
            int time = CampfireData.getCampfireTime();
            // With a time of 6000, ticks 1 through 6000 set the flag. Once set, it is never
            // cleared in this class.
            if (this.burningTicks <= time) {
                this.markedDirty = true;
            }
            // The extinguish checks run on every server tick, including after the burn time has
            // been exceeded.
            attemptExtinguish(time, state);
        }
    }

    @Override
    public void realisticCampfires$setIgnitionProgress(int value) {
        // The value is stored as given, with no range check against the ignition threshold.
        this.ignitionProgress = value;
    }

    @Override
    public int realisticCampfires$getIgnitionProgress() {
        return this.ignitionProgress;
    }

    @Override
    public Block realistic_campfires$getLog() {
        // The stored id is looked up in the block registry. An id with no block behind it resolves
        // to the registry's default entry.
        return BuiltInRegistries.BLOCK.get(log);
    }

    @Override
    public void realistic_campfires$setLog(ResourceLocation id) {
        // The id is not checked here. It is written to the tag as is and resolved only when getLog
        // is called.
        this.log = id;
    }
}
