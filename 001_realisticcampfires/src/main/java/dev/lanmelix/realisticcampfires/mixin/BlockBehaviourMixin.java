/*
 * When method_66388 runs for a campfire state that holds a log, one item of that log's type is
 * scattered at the block's position, so the log comes back as an item.
 */
package dev.lanmelix.realisticcampfires.mixin;

import dev.lanmelix.realisticcampfires.duck.CampfireBlockProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;

import net.minecraft.class_1264;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3922;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4970.class)
public class BlockBehaviourMixin {

    @Inject(method = "method_66388", at = @At(value = "HEAD"))
    private void dropCampfireLogWhenBroken(class_2680 state, class_3218 level, class_2338 pos, boolean movedByPiston, CallbackInfo ci) {
        // The casts below rely on MixinCampfireBlock adding CampfireBlockProperties to class_3922.
        if (state.method_26204() instanceof class_3922) {
            boolean isAbleToLightOnFire = ((CampfireBlockProperties)state.method_26204()).realistic_campfires$isAbleToLightOnFire(state);
            if (isAbleToLightOnFire) {
                var logBlock = ((CampfireBlockProperties)state.method_26204()).realistic_campfires$getLogBlockEnum();
                // The LogType stored in LOG_BLOCK gives an identifier, which is looked up in the
                // item registry to get the item to drop.
                var item = class_7923.field_41178.method_63535(((LogType)state.method_11654(logBlock)).asIdentifier());
                var itemStack = new class_1799(item, 1);
                // This runs at the head, before the original method body, and the list holds one
                // stack of one item, so exactly one log comes out.
                class_1264.method_17349(level, pos, class_2371.method_10213(1, itemStack));
            }
        }
    }
}
