/*
 * Reworks campfire blocks so they start unlit and hold an optional log, tracked by two extra
 * block-state properties. Placement and default states force LIT and LOG_ON_CAMPFIRE off. Item use
 * is intercepted before vanilla handling: with a log present, a non-log item tries to ignite the
 * fire; with no log, a log item is placed; and sneaking with a log present takes it back. Log
 * removal and the log check are also exposed through CampfireBlockProperties for other code.
 */
package dev.lanmelix.realisticcampfires.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;
import dev.lanmelix.realisticcampfires.util.CampfireBlockEntityHelpers;
import dev.lanmelix.realisticcampfires.util.CampfireBlockHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CampfireBlock.class)
public abstract class MixinCampfireBlock extends BaseEntityBlock implements CampfireBlockProperties {

	/**
	 * Aliases of the shared properties, so the state definition and the defaults use the same
	 * instances that ModProperties checks elsewhere.
	 */
	@Unique
    private static final BooleanProperty LOG_ON_CAMPFIRE = ModProperties.LOG_ON_CAMPFIRE;

    @Unique
    private static final EnumProperty<LogType> LOG_BLOCK = ModProperties.LOG_BLOCK;

    protected MixinCampfireBlock(BlockBehaviour.Properties settings) {
		super(settings);
		// Both properties must already be in the state definition, which
		// appendLogOnCampfireProperty adds.
		registerDefaultState(this.getStateDefinition().any().setValue(LOG_ON_CAMPFIRE, false).setValue(LOG_BLOCK, LogType.AIR));
	}

	@Inject(
			method = "<init>(ZILnet/minecraft/world/level/block/state/BlockBehaviour$Properties;)V",
			at = @At("TAIL")
	)
	private void disableFireOnSetDefaultState(boolean emitsParticles, int fireDamage, BlockBehaviour.Properties settings, CallbackInfo ci) {
        // Runs after the vanilla constructor, so the default state starts unlit with the log flag
        // off, overriding the vanilla default.
        this.registerDefaultState(this.stateDefinition.any().setValue(CampfireBlock.LIT, Boolean.FALSE).setValue(LOG_ON_CAMPFIRE, false));
	}

    @ModifyReturnValue(
            method = "getStateForPlacement",
            at = @At("RETURN")
    )
    private BlockState disableFireOnGetPlacementState(BlockState original) {
	    // Every freshly placed campfire starts unlit and without a log, whatever vanilla computed.
	    return original.setValue(CampfireBlock.LIT, Boolean.FALSE).setValue(LOG_ON_CAMPFIRE, Boolean.FALSE);
    }

    @Inject(method = "createBlockStateDefinition", at = @At("TAIL"))
	private void appendLogOnCampfireProperty(StateDefinition.Builder<Block, BlockState> builder, CallbackInfo ci) {
		// Any setValue on these properties throws unless both are added to the state definition
		// here.
		builder.add(LOG_ON_CAMPFIRE);
		builder.add(LOG_BLOCK);
	}

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void addAndRemoveLogFromCampfire(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Three cases come from two inputs: a log is present and the held item is not a log; no
        // log is present and the held item is a log; or a log is present while the player sneaks.
        // Holding a log while a log is already present fits only the third case.
        boolean isAbleToLightCampfire = realistic_campfires$isAbleToLightOnFire(state);
        boolean canLightCampfire = isAbleToLightCampfire && !ModProperties.isStackLog(stack);
        boolean canPlaceLogOnCampfire = !isAbleToLightCampfire && ModProperties.isStackLog(stack);
        boolean canRemoveLogFromCampfire = isAbleToLightCampfire && player.isShiftKeyDown();

	    // Only the main-hand call can ignite. A failed attempt leaves the interaction to the later
	    // checks and to vanilla.
	    if(canLightCampfire && hand == InteractionHand.MAIN_HAND) {
		    boolean attemptedToIgnite = CampfireBlockHelpers.attemptToIgniteCampfire(level, player, pos);
		    if(attemptedToIgnite) {
		    	// cancel does not leave this method, so the later checks still run in the same
		    	// call.
		    	cir.setReturnValue(ItemInteractionResult.SUCCESS);
				cir.cancel();
		    }
	    }

	    // Placement always reports success, so vanilla handling is skipped whether or not the
	    // helper consumed the item.
	    if(canPlaceLogOnCampfire) {
		    CampfireBlockHelpers.addLogToCampfire(level, player, stack, pos);
		    cir.setReturnValue(ItemInteractionResult.SUCCESS);
			cir.cancel();
	    }

	    if(canRemoveLogFromCampfire) {
		    // Returns false on the client, so only the server gives back the item and plays the
		    // sound.
		    boolean removedLog = realistic_campfires$removeLog(level, player, state, pos);
		    if(removedLog) {

			    CampfireBlockEntity campfireBlockEntity = (CampfireBlockEntity) level.getBlockEntity(pos);
			    // The returned item comes from the log id stored in the block entity, converted
			    // from block to item.
			    Item item = ((CampfireBlockEntityProperties) campfireBlockEntity).realistic_campfires$getLog().asItem();
			    ItemStack itemStack = new ItemStack(item, 1);

			    // If the inventory is full, the stack is dropped at the player instead.
			    if(!player.addItem(itemStack)) {
				    player.drop(itemStack, false);
			    }

			    // Pitch is ((a - b) * 0.7 + 1) * 2 with a and b in [0, 1), so it ranges from just
			    // above 0.6 to just below 3.4 and averages 2.0.
			    player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2F, ((player.getRandom().nextFloat() - player.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
			    player.awardStat(Stats.INTERACT_WITH_CAMPFIRE);

			    cir.setReturnValue(ItemInteractionResult.SUCCESS);
			    cir.cancel();
		    }
	    }
    }

    @Override
    public boolean realistic_campfires$removeLog(Level level, Entity entity, BlockState state, BlockPos pos) {
        if(!level.isClientSide()) {
            // Clears both log properties through the block-entity helper; only the server does
            // this and reports true.
            CampfireBlockEntityHelpers.setBlockState(level.getBlockEntity(pos), modifiers -> modifiers.setValue(ModProperties.LOG_ON_CAMPFIRE, false).setValue(ModProperties.LOG_BLOCK, LogType.AIR));
            return true;
        }
        return false;
    }

    @Override
    public boolean realistic_campfires$isAbleToLightOnFire(BlockState state) {
        // A log resting on the campfire is what makes it lightable.
        return state.getValue(ModProperties.LOG_ON_CAMPFIRE);
    }

    @Override
    public EnumProperty<LogType> realistic_campfires$getLogBlockEnum() {
        return LOG_BLOCK;
    }
}
