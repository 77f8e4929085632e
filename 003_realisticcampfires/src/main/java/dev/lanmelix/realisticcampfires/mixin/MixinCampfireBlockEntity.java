/*
 * Adds a burn counter, ignition progress and the current log id to the campfire block entity, and
 * saves all three with its data. A HEAD inject on the static method_31666 calls burningTick first
 * on each run, which raises the counter, sets markedDirty while the count is within CampfireData's
 * campfire time, and runs attemptExtinguish. A ModifyVariable on the same method then forces its
 * first stored boolean to true whenever markedDirty is set. attemptExtinguish can put the fire out
 * through rain or water, and at the time limit removes the log before putting out the fire itself.
 */
package dev.lanmelix.realisticcampfires.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.lanmelix.realisticcampfires.data.loader.CampfireData;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;
import dev.lanmelix.realisticcampfires.util.CampfireBlockEntityHelpers;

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
     * Ticks counted since the last reset; it goes back to 0 only when this class puts the fire
     * out.
     */
    @Unique
    private int burningTicks;
    /**
     * Ignition power added by items so far; CampfireBlockHelpers raises it and resets it to 0 when
     * the fire lights.
     */
    @Unique
    private int ignitionProgress;

    /**
     * Log kept as an identifier and resolved to a block in realistic_campfires$getLog.
     */
    @Unique
    private class_2960 log = class_7923.field_41175.method_10221(class_2246.field_10124);

    /**
     * Set by burningTick and never cleared in this class, so once set, later runs of the injected
     * method also see it.
     */
    @Unique
    private boolean markedDirty = false;

    public MixinCampfireBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Inject(method = "method_11014", at = @At(value = "TAIL"))
    private void readBurningTicksNbt(class_11368 readView, CallbackInfo ci) {
        // Missing keys read as 0, so block entities saved without these fields start with no burn
        // time and no progress.
        this.burningTicks = readView.method_71424("burningTicks", 0);
        this.ignitionProgress = readView.method_71424("IgnitionProgress", 0);
        this.log = class_2960.method_60654(readView.method_71428("campfireLog", class_7923.field_41178.method_10221(class_1802.field_8162).toString()));
    }

    @Inject(method = "method_11007", at = @At(value = "TAIL"))
    private void writeBurningTicksNbt(class_11372 writeView, CallbackInfo ci) {
        // Keys must match the reads above exactly, including the capital in IgnitionProgress.
        writeView.method_71465("burningTicks", this.burningTicks);
        writeView.method_71465("IgnitionProgress", this.ignitionProgress);
        writeView.method_71469("campfireLog", this.log.toString());
    }

    @ModifyVariable(method = "method_31666", at = @At(value = "STORE", ordinal = 0))
    private static boolean markCampfireDirty(boolean changed, @Local(argsOnly = true) class_3924 entity) {
        if (((CampfireBlockEntityProperties) entity).realistic_campfires$markedDirty()) {
            return true;
        }
        return changed;
    }

    @Override
    public boolean realistic_campfires$markedDirty() {
        return this.markedDirty;
    }

    @Inject(method = "method_31666", at = @At("HEAD"))
    private static void trackTimeOnFire(class_3218 world, class_2338 pos, class_2680 state, class_3924 campfire, class_1863.class_7266<class_9696, class_3920> inventory, CallbackInfo ci) {
        ((CampfireBlockEntityProperties) campfire).realistic_campfires$burningTick(world, pos, state, campfire);
    }

    @Unique
    private void attemptExtinguish(int numberOfTicksToExtinguish, class_2680 state) {
        // True when this block state is in the tag the dimension supplies; it exempts the fire
        // only from the rain check below.
        boolean dimensionInfiniteBurn = state.method_26164(this.field_11863.method_8597().comp_654());

        //checking if rain should put out fire
        if(!dimensionInfiniteBurn && this.field_11863.method_8419() && CampfireBlockEntityHelpers.isRainingAround(this) && this.field_11863.method_8409().method_43057() < 0.006f) {
            // Rain puts the fire out only when it is raining around this block and a random float
            // is below 0.006, about a 0.6% chance on each such tick.
            CampfireBlockEntityHelpers.extinguish(this);
            this.burningTicks = 0;
        }

        //checking if water above or waterlogging should put out fire
        if (this.field_11863.method_8320(field_11867.method_10084()).method_27852(class_2246.field_10382)
                || this.field_11863.method_8320(field_11867).method_11654(class_2741.field_12508)) {
            // This check does not consult dimensionInfiniteBurn, so it applies in every dimension.
            CampfireBlockEntityHelpers.extinguish(this);
            this.burningTicks = 0;
        }


        // At the limit, a campfire still holding a log only loses the log and keeps its count, so
        // a later tick at or past the limit with LOG_BLOCK at AIR reaches the extinguish branch.
        if (this.burningTicks >= numberOfTicksToExtinguish) {
            if (state.method_11654(ModProperties.LOG_BLOCK) != LogType.AIR) {
                CampfireBlockEntityHelpers.setBlockState(this, modifiers -> modifiers
                        .method_11657(ModProperties.LOG_ON_CAMPFIRE, false)
                        .method_11657(ModProperties.LOG_BLOCK, LogType.AIR));
            } else {
                CampfireBlockEntityHelpers.extinguish(this);
                this.burningTicks = 0;
            }
        }
    }

    @Override
    public void realistic_campfires$burningTick(class_1937 world, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (world.method_8608()) {
            return;
        }
        // Example: with a campfire time of 6000, ticks 1 through 6000 set markedDirty, and from
        // tick 6000 on attemptExtinguish sees the limit reached.
        this.burningTicks++;
        // Read on every tick, so a data reload changes the limit for fires already burning.
        final int time = CampfireData.getCampfireTime();
        if (this.burningTicks <= time) { // keeps the campfire marked dirty while it is still burning
            this.markedDirty = true;
        }
        this.attemptExtinguish(time, state);
    }

    @Override
    public void realisticCampfires$setIgnitionProgress(int value) {
        this.ignitionProgress = value;
    }

    @Override
    public int realisticCampfires$getIgnitionProgress() {
        return this.ignitionProgress;
    }

    @Override
    public class_2248 realistic_campfires$getLog() {
        // Resolves the stored id on every call; addLogToCampfire sets it from the placed log's
        // type.
        return class_7923.field_41175.method_63535(this.log);
    }

    @Override
    public void realistic_campfires$setLog(class_2960 id) {
        this.log = id;
    }
}
