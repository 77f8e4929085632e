/*
 * Fabric-side hook that replaces the vanilla campfire lighting check when flint and steel is used
 * on a block. It injects just before useOn calls CampfireBlock.canLight, reading the level,
 * player, clicked state and position from the method's locals. For a campfire or soul campfire the
 * mod's own isAbleToLightOnFire decides the outcome, and vanilla's lighting code never runs for
 * those blocks.
 */
package dev.lanmelix.realisticcampfires.mixin.loader.fabric;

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
public class FlintAndSteelItemMixinFabric {

    @Inject(method = "useOn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/CampfireBlock;canLight(Lnet/minecraft/world/level/block/state/BlockState;)Z"), cancellable = true)
    private void checkIfCampfireIsAbleToLight(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir, @Local Level world, @Local Player player, @Local BlockState state, @Local BlockPos blockPos) {

        if (state.is(Blocks.CAMPFIRE) || state.is(Blocks.SOUL_CAMPFIRE)) {

            // CampfireBlock must implement the duck interface at runtime, or the cast below throws.
            CampfireBlock campfireBlock = (CampfireBlock) state.getBlock();

            boolean isAbleToLightOnFire = ((CampfireBlockProperties) campfireBlock).realistic_campfires$isAbleToLightOnFire(state);

            // Lighting goes through the context overload, which damages the item in hand by 1 and
            // clears any log from the block state.
            if (isAbleToLightOnFire) {
                IgnitionItemHelpers.itemLitCampfire(context, world, player, blockPos);

                cir.setReturnValue(InteractionResult.SUCCESS);
                cir.cancel();

            } else {
                // Cancelling with FAIL stops vanilla from lighting a campfire the mod's rule
                // rejects; blocks other than the two campfires fall through to vanilla unchanged.
                cir.setReturnValue(InteractionResult.FAIL);
                cir.cancel();
            }
        }
    }
}
