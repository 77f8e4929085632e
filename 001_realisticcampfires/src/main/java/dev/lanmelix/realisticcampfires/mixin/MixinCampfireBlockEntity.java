/*
 * Gives a lit campfire a limited burn time, kept in its block entity. At the start of each
 * method_31666 tick, burningTick counts the tick, reads the time limit from the CAMPFIRE_TIME
 * registry and then checks rain, water and burnout, while method_31667 resets the count. When the
 * time runs out, a log on the fire is used up and the count restarts; with no log, the fire goes
 * out. The count and the stored log id are saved and loaded with the block entity, and the log id
 * is what MixinCampfireBlock gives back to the player.
 */
package dev.lanmelix.realisticcampfires.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.registry.ModRegistryKeys;
import dev.lanmelix.realisticcampfires.state.CampfireTime;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1802;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3920;
import net.minecraft.class_3924;
import net.minecraft.class_7923;
import net.minecraft.class_9696;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3924.class)
public abstract class MixinCampfireBlockEntity extends class_2586 implements CampfireBlockEntityProperties {

    /**
     * Counts ticks since the fire last started or last used up a log; it is set back to 0 by each
     * extinguish, by burnout and by notBurningTick.
     */
    @Unique
    private int burningTicks;

    /**
     * Id of the log on the fire, looked up in the block registry by getLog; replaced by setLog or
     * by the saved value on load.
     */
    @Unique
    private class_2960 log = class_7923.field_41175.method_10221(class_2246.field_10124);

    @Unique
    private boolean markedDirty = false;

    public MixinCampfireBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /**
     * Read our extra data.
     */
    @Inject(method = "method_11014", at = @At("TAIL"))
    private void readBurningTicksNbt(class_11368 input, CallbackInfo ci) {
        // Missing keys fall back to 0 ticks and to the item registry id of class_1802.field_8162,
        // so saves without these values still load.
        this.burningTicks = input.method_71424("burningTicks", 0);
        this.log = class_2960.method_60654(input.method_71428("campfireLog", class_7923.field_41178.method_10221(class_1802.field_8162).toString()));
    }

    /**
     * Write our extra data.
     */
    @Inject(method = "method_11007", at = @At("TAIL"))
    private void writeBurningTicksNbt(class_11372 output, CallbackInfo ci) {
        // Key names must match the ones read in readBurningTicksNbt.
        output.method_71465("burningTicks", this.burningTicks);
        output.method_71469("campfireLog", this.log.toString());
    }

    /**
     * Force the campfire to be marked dirty once our burn timer has flagged it.
     */
    @ModifyVariable(method = "method_31666", at = @At(value = "STORE", ordinal = 0))
    private static boolean markCampfireDirty(boolean markDirty, @Local(argsOnly = true) class_3924 campfire) {
        // This targets the first boolean stored in method_31666; once markedDirty is true, it
        // returns true on every later tick, whatever vanilla computed.
        if (((CampfireBlockEntityProperties) campfire).realistic_campfires$markedDirty()) return true;
        return markDirty;
    }

    @Override
    public boolean realistic_campfires$markedDirty() {
        return this.markedDirty;
    }

    /**
     * Used for updating our custom burning logic.
     */
    @Inject(method = "method_31666", at = @At("HEAD"))
    private static void trackTimeOnFire(final class_3218 level, final class_2338 pos, final class_2680 state, final class_3924 campfire, final class_1863.class_7266<class_9696, class_3920> check, CallbackInfo ci) {
        ((CampfireBlockEntityProperties) campfire).realistic_campfires$burningTick(level, pos, state, campfire);
    }

    /**
     * Reset burning-ticks for our custom burning logic.
     */
    @Inject(method = "method_31667", at = @At("HEAD"))
    private static void resetBurningTicks(final class_1937 world, final class_2338 pos, final class_2680 state, final class_3924 campfire, CallbackInfo ci) {
        ((CampfireBlockEntityProperties) campfire).realistic_campfires$notBurningTick(world, pos, state, campfire);
    }

    @Unique
    private boolean isRainingAround(class_1937 world, class_2338 blockPos) {
        // Checks the campfire's own position and its four horizontal neighbours, not the block
        // above.
        return world.method_8520(blockPos)
            || world.method_8520(blockPos.method_10067())
            || world.method_8520(blockPos.method_10078())
            || world.method_8520(blockPos.method_10095())
            || world.method_8520(blockPos.method_10072());
    }

    @Override
    public void realistic_campfires$burningTick(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (!world.method_8608()) {
            this.burningTicks++;

            // Looks up the entry realistic_campfires:time in the CAMPFIRE_TIME registry; if the
            // registry is absent, or the lookup gives null (Optional.map then yields empty),
            // CampfireTime.DEFAULT applies.
            var time = world.method_30349()
                    .method_46759(ModRegistryKeys.CAMPFIRE_TIME)
                    .map(registry -> registry.method_63535(class_2960.method_60655("realistic_campfires", "time")));
            var numberOfTicksToExtinguish = time.map(CampfireTime::getTimeInTicks).orElse(CampfireTime.DEFAULT.getTimeInTicks());

            // Marks dirty only while the count is within the limit; with a limit of 1200, that is
            // ticks 1 to 1200.
            if (burningTicks <= numberOfTicksToExtinguish)
                this.markedDirty = true;
            attemptExtinguish(numberOfTicksToExtinguish, state);

        }
    }

    // Puts the fire out in rain or water, and burns up the log once its time is over
    @Unique
    private void attemptExtinguish(int numberOfTicksToExtinguish, class_2680 state) {
        // When the campfire state is in the tag that the dimension type gives through comp_654,
        // rain cannot put it out.
        boolean dimensionInfiniteBurn = state.method_26164(this.field_11863.method_8597().comp_654());
        // Rain puts the fire out with a chance of 0.006 per tick, about 1 in 167, so on average
        // after some 167 ticks of rain around it.
        if (!dimensionInfiniteBurn && this.field_11863.method_8419() && isRainingAround(this.field_11863, this.field_11867) && this.field_11863.field_9229.method_43057() < 0.006F) {
            extinguish(this.field_11863, state, this.field_11867);
            burningTicks = 0;
        }
        // The water checks run every tick, with no chance roll and regardless of the dimension
        // tag.
        if (this.field_11863.method_8320(this.field_11867.method_10084()).method_27852(class_2246.field_10382) || this.field_11863.method_8320(this.field_11867).method_11654(class_2741.field_12508)) {
            extinguish(this.field_11863, state, this.field_11867);
            burningTicks = 0;
        }
        // With a limit N, a fire with a log burns N ticks, loses the log and keeps burning from 0;
        // N ticks later, with no log left, it goes out.
        if (burningTicks >= numberOfTicksToExtinguish) {
            if (state.method_11654(ModProperties.LOG_BLOCK) != LogType.AIR) {
                burningTicks = 0;
                this.field_11863.method_8652(this.field_11867, state.method_11657(ModProperties.LOG_ON_CAMPFIRE, Boolean.FALSE).method_11657(ModProperties.LOG_BLOCK, LogType.AIR), 11);
            } else {
                extinguish(this.field_11863, state, this.field_11867);
                burningTicks = 0;
            }
        }
    }

    @Unique
    private void extinguish(final class_1937 world, final class_2680 state, final class_2338 pos) {
        if (!world.method_8608()) {
            world.method_8444(null, 1009, pos, 0);
            // Only the lit flag changes, so a log on the fire stays in the state.
            world.method_8652(pos, state.method_11657(class_2741.field_12548, Boolean.valueOf(false)), 11);
        }
    }

    @Override
    public void realistic_campfires$notBurningTick(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        // Any call here restarts the count, so the next lit stretch begins with a full burn
        // period.
        burningTicks = 0;
    }

    @Override
    public class_2248 realistic_campfires$getLog() {
        System.out.println(this.log);
        // The id is looked up in the block registry, and MixinCampfireBlock turns the block into
        // its item.
        return class_7923.field_41175.method_63535(this.log);
    }

    @Override
    public void realistic_campfires$setLog(final class_2960 identifier) {
        // MixinCampfireBlock calls this when a log is added, passing the item's registry id.
        this.log = identifier;
    }
}
