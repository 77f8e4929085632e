/*
 * Adds burn-time tracking, a stored log id and an ignition counter to campfire block entities, and
 * exposes them through CampfireBlockEntityProperties. At the head of every cookTick, burningTick
 * counts a tick on the server and reads the time limit from the data-pack registry. It then calls
 * attemptExtinguish, which can put the fire out or burn its log away. While the count is within
 * the limit, the markedDirty flag makes cookTick mark the entity as changed. The extra fields are
 * written and read alongside the vanilla NBT, so they survive reloads.
 */
package dev.lanmelix.realisticcampfires.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.lanmelix.realisticcampfires.data.CampfireTime;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;
import dev.lanmelix.realisticcampfires.util.CampfireBlockEntityHelpers;

import java.util.Optional;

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

@Mixin(CampfireBlockEntity.class)
public abstract class MixinCampfireBlockEntity extends BlockEntity implements CampfireBlockEntityProperties {
	@Unique
	private int burningTicks;

	@Unique
	private ResourceLocation log = BuiltInRegistries.BLOCK.getKey(Blocks.AIR);

	@Unique
	private int ignitionProgress;

	@Unique
	private boolean markedDirty = false;

	/**
	 * Present so the mixin compiles as a BlockEntity subclass.
	 */
	public MixinCampfireBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Inject(
			method = "loadAdditional",
			at = @At("TAIL")
	)
	private void readBurningTicksNbt(CompoundTag nbt, HolderLookup.Provider registryLookup, CallbackInfo ci) {
		// A tag without these keys yields 0 for both counters, so the count and the ignition
		// progress start fresh.
		this.burningTicks = nbt.getInt("burningTicks");
		this.ignitionProgress = nbt.getInt("IgnitionProgress");

		// Without a stored log, the id falls back to air.
		if(nbt.contains("campfireLog")) {
			this.log = ResourceLocation.parse(nbt.getString("campfireLog"));
		} else {
			this.log = BuiltInRegistries.ITEM.getKey(Items.AIR);
		}
	}

	@Inject(
			method = "saveAdditional",
			at = @At("TAIL")
	)
	private void writeBurningTicksNbt(CompoundTag nbt, HolderLookup.Provider registryLookup, CallbackInfo ci) {
		nbt.putInt("burningTicks", this.burningTicks);
		nbt.putInt("IgnitionProgress", this.ignitionProgress);
		// Stored as the id's string form so that loadAdditional can parse it back with
		// ResourceLocation.parse.
		nbt.putString("campfireLog", this.log.toString());
	}

	// Forces cookTick to save the block entity while the campfire is still counting its burn time
	@ModifyVariable(
			method = "cookTick",
			at = @At(value = "STORE", ordinal = 0)
	)
	private static boolean markCampfireDirty(boolean markDirty, @Local(argsOnly = true) CampfireBlockEntity campfire) {
		// The injector is static, so it reaches the instance flag through the duck cast. When the
		// flag is set, the stored local becomes true whatever cookTick computed.
		if(((CampfireBlockEntityProperties)campfire).realistic_campfires$markedDirty()) {
			return true;
		}
		return markDirty;
	}

	@Override
	public boolean realistic_campfires$markedDirty() {
		return this.markedDirty;
	}

    /**
     * Runs before the vanilla cooking logic on each cookTick call and hands off to the instance
     * method through the duck cast.
     */
    @Inject(
            method = "cookTick",
            at = @At("HEAD")
    )
    private static void trackTimeOnFire(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire, CallbackInfo ci) {
        ((CampfireBlockEntityProperties)campfire).realistic_campfires$burningTick(level, pos, state, campfire);
    }

	@Unique
	private void attemptExtinguish(int numberOfTicksToExtinguish, BlockState state) {
		// When the campfire's state is in the dimension's infiniburn tag, rain cannot put it out;
		// water is still checked below.
		boolean dimensionInfiniteBurn = state.is(this.level.dimensionType().infiniburn());
		if(!dimensionInfiniteBurn && this.level.isRaining() && CampfireBlockEntityHelpers.isRainingAround(this)) {
			// About a 0.6% chance per tick while rain reaches the campfire, which averages roughly
			// 167 rainy ticks before it goes out.
			if (this.level.getRandom().nextFloat() < 0.006F) {
				CampfireBlockEntityHelpers.extinguish(this);
				this.burningTicks = 0;
			}
		}
		// Water directly above, or a waterlogged campfire, puts the fire out at once, with no
		// random roll and regardless of infiniburn.
		if (this.level.getBlockState(this.worldPosition.above()).is(Blocks.WATER) || this.level.getBlockState(this.worldPosition).getValue(BlockStateProperties.WATERLOGGED)) {
			CampfireBlockEntityHelpers.extinguish(this);
			this.burningTicks = 0;
		}
		// Reaching the limit first burns the log away without resetting the count. On the next
		// call the state shows LOG_BLOCK as AIR, so the same check extinguishes the fire and
		// resets burningTicks. With the default 6000-tick limit, tick 6000 removes the log and
		// tick 6001 puts out the flame.
		if (this.burningTicks >= numberOfTicksToExtinguish) {
			if(state.getValue(ModProperties.LOG_BLOCK) != LogType.AIR) {
				CampfireBlockEntityHelpers.setBlockState(this, modifiers -> modifiers.setValue(ModProperties.LOG_ON_CAMPFIRE, false).setValue(ModProperties.LOG_BLOCK, LogType.AIR));
			} else {
				CampfireBlockEntityHelpers.extinguish(this);
				this.burningTicks = 0;
			}
		}
	}

	@Override
    public void realistic_campfires$burningTick(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity) {
		// Client copies skip counting, so the count and every extinguish decision come only from
		// the server.
		if(!world.isClientSide()) {
			this.burningTicks++;
			// Looks up the entry with id realistic_campfires:time. A missing registry and a
			// missing entry both give an empty Optional, because Optional.map turns a null result
			// into empty.
			Optional<CampfireTime> time =
					world.registryAccess()
							.registry(ModRegistryKeys.CAMPFIRE_TIME)
							.map(registry -> registry.get(ResourceLocation.fromNamespaceAndPath("realistic_campfires", "time")));

			// Falls back to CampfireTime.DEFAULT, which is 5 minutes or 6000 ticks.
			int numberOfTicksToExtinguish = time.map(CampfireTime::getTimeInTicks).orElse(CampfireTime.DEFAULT.getTimeInTicks());

			// The flag is raised only while the count has not passed the limit.
			if(this.burningTicks <= numberOfTicksToExtinguish) {
				this.markedDirty = true;
			}

			this.attemptExtinguish(numberOfTicksToExtinguish, state);
		}
    }

	@Override
	public void realisticCampfires$setIgnitionProgress(int value) {
		this.ignitionProgress = value;
	}

	@Override
	public int realisticCampfires$getIgnitionProgress() {
		return ignitionProgress;
	}

	@Override
	public Block realistic_campfires$getLog() {
		// Resolves the stored id through the block registry; the air default resolves to air.
		return BuiltInRegistries.BLOCK.get(this.log);
	}

	@Override
	public void realistic_campfires$setLog(ResourceLocation id) {
		this.log = id;
	}

}
