/*
 * NeoForge-side hook that replaces the vanilla campfire lighting check when flint and steel is
 * used on a block. It injects just before useOn asks the clicked state for its tool-modified state
 * through NeoForge's ItemAbility hook, and reads the level, player, state and position from the
 * method's locals. For a campfire or soul campfire the mod's isAbleToLightOnFire decides the
 * outcome and the method returns early.
 */
package dev.lanmelix.realisticcampfires.mixin.loader.neoforge;

import com.llamalad7.mixinextras.sugar.Local;

import dev.lanmelix.realisticcampfires.duck.CampfireBlockProperties;
import dev.lanmelix.realisticcampfires.util.IgnitionItemHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FlintAndSteelItem.class)
public class FlintAndSteelItemMixinNeoForge {

    @Inject(method = "useOn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;getToolModifiedState(Lnet/minecraft/world/item/context/UseOnContext;Lnet/neoforged/neoforge/common/ItemAbility;Z)Lnet/minecraft/world/level/block/state/BlockState;"), cancellable = true)
    private void checkIfCampfireIsAbleToLight(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir, @Local Level world, @Local Player player, @Local BlockState state, @Local BlockPos blockPos) {

        if (state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE)) {

            // The cast to the duck interface below relies on CampfireBlock carrying it at runtime.
            CampfireBlock campfireBlock = (CampfireBlock) state.getBlock();

            boolean isAbleToLightOnFire = ((CampfireBlockProperties) campfireBlock).realistic_campfires$isAbleToLightOnFire(state);

            // The context overload damages the flint and steel by 1, plays the ignition sound and
            // clears any log from the block state.
            if (isAbleToLightOnFire) {
                IgnitionItemHelpers.itemLitCampfire(context, world, player, blockPos);

                cir.setReturnValue(InteractionResult.SUCCESS);
                cir.cancel();

            } else {
                // Returning FAIL and cancelling keeps vanilla from lighting a campfire the mod
                // rejects; other blocks continue to vanilla.
                cir.setReturnValue(InteractionResult.FAIL);
                cir.cancel();
            }
        }
    }
}
