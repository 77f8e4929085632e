/*
 * Turns campfires into fires that need a log: a campfire starts and is placed unlit with no log,
 * and two added block-state properties record whether a log sits on it and which LogType it is.
 * Using a log-named item on a campfire without a log puts one on (world changes on the server
 * side) and stores the log's id in the block entity. Sneaking on a campfire that has a log takes
 * the log back and gives the player the item. MixinCampfireBlockEntity and BlockBehaviourMixin
 * read the same properties through the CampfireBlockProperties methods at the end.
 */
package dev.lanmelix.realisticcampfires.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.lanmelix.realisticcampfires.duck.CampfireBlockEntityProperties;
import dev.lanmelix.realisticcampfires.duck.CampfireBlockProperties;
import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3922;
import net.minecraft.class_3924;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5712;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings({"unused", "UnstableApiUsage"})
@Mixin(class_3922.class)
public abstract class MixinCampfireBlock extends class_2237 implements CampfireBlockProperties {
    // These are the same objects as in ModProperties, which other code uses directly for the same
    // state lookups.
    @Unique
    private static final class_2746 LOG_ON_CAMPFIRE = ModProperties.LOG_ON_CAMPFIRE;
    @Unique
    private static final class_2754<LogType> LOG_BLOCK = ModProperties.LOG_BLOCK;

    protected MixinCampfireBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.method_9595().method_11664().method_11657(LOG_ON_CAMPFIRE, false).method_11657(LOG_BLOCK, LogType.AIR));
    }

    /**
     * Make sure the campfire is unlit on creation.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void disableFireOnSetDefaultState(boolean emitsParticles, int fireDamage, class_4970.class_2251 settings, CallbackInfo ci) {
        // This runs after the vanilla constructor, so this default state replaces the one set
        // there.
        this.method_9590(this.field_10647.method_11664().method_11657(class_3922.field_17352, Boolean.FALSE).method_11657(LOG_ON_CAMPFIRE, Boolean.FALSE));
    }

    /**
     * Make sure the campfire is unlit when placed.
     */
    @ModifyReturnValue(method = "method_9605", at = @At("RETURN"))
    private class_2680 disableFireOnGetPlacementState(class_2680 original) {
        // Every placement result is rewritten, so a placed campfire always starts unlit and
        // without a log.
        return original.method_11657(class_3922.field_17352, Boolean.FALSE).method_11657(LOG_ON_CAMPFIRE, Boolean.FALSE);
    }

    /**
     * Append our properties (LOG_ON_CAMPFIRE, LOG_BLOCK) to the CampfireBlock.
     */
    @Inject(method = "method_9515", at = @At("TAIL"))
    private void appendLogOnCampfireProperty(class_2689.class_2690<class_2248, class_2680> builder, CallbackInfo ci) {
        // The method_11657 calls on these two properties elsewhere in the mod need them registered
        // in the builder here.
        builder.method_11667(LOG_ON_CAMPFIRE);
        builder.method_11667(LOG_BLOCK);
    }
    
    /**
     * Used for adding a log to an unlit campfire and removing a log from a campfire.
     */
    @Inject(method = "method_55765", at = @At("HEAD"), cancellable = true)
    private void addAndRemoveLogFromCampfire(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit, CallbackInfoReturnable<class_1269> cir) {
        // Adding is tried first; on success the result is fixed but the method goes on, and the
        // removal check below still sees the old state with no log, so one use cannot both add and
        // remove.
        boolean addedLog = addLogToCampfire(world, player, state, pos, stack);
        if (addedLog) {
            player.method_7281(class_3468.field_17486);
            cir.setReturnValue(class_1269.field_52422);
            cir.cancel();
        }
        // Removal needs sneaking and a log already on the fire; removeLog returns true only on the
        // server, so the give-back below runs server side.
        if (player.method_5715() && realistic_campfires$isAbleToLightOnFire(state)) {
            boolean removedLog = this.realistic_campfires$removeLog(world, player, state, pos);
            if (removedLog) {
                class_3924 campfireBlockEntity = (class_3924)world.method_8321(pos);
                // removeLog changes only the block state, so the block entity still holds the id
                // stored when the log was added; that block is turned into its item here.
                class_1792 item = ((CampfireBlockEntityProperties)campfireBlockEntity).realistic_campfires$getLog().method_8389();
                var itemStack = new class_1799(item, 1);
            
                // If the inventory cannot take the log, it is dropped near the player instead.
                if (!player.method_7270(itemStack)) {
                    player.method_7328(itemStack, false);
                }
                // Volume is 0.2 and pitch is 2 × ((a − b) × 0.7 + 1) for two random floats in [0,
                // 1), so it lies between 0.6 and 3.4; for example a = 0.5, b = 0.25 gives 2 ×
                // 1.175 = 2.35.
                player.method_73183().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15197, class_3419.field_15248, 0.2F, 2.0F * ((player.method_59922().method_43057() - player.method_59922().method_43057()) * 0.7F + 1.0F));
                player.method_7281(class_3468.field_17486);
                cir.setReturnValue(class_1269.field_52422);
                cir.cancel();
            }
        }
    }
    
    @Unique
    private boolean addLogToCampfire(class_1937 world, class_1657 player, class_2680 state, class_2338 blockPos, class_1799 itemStack) {
        if (!itemStack.method_7909().toString().contains("log")) return false; // match on the name so stripped logs count as well
        // Only one log at a time: a campfire that already has one rejects the item and vanilla
        // handling goes on.
        if (realistic_campfires$isAbleToLightOnFire(state)) return false;

        class_3924 campfireBlockEntity = (class_3924)world.method_8321(blockPos);
        int newStackSize = this.addLogToCampfireHelper(world, player, itemStack, state, blockPos, campfireBlockEntity);

        // This returns true on both sides; the helper's count decides how many logs the player
        // keeps.
        itemStack.method_7939(newStackSize);
        return true;
    }

    @Unique
    private int addLogToCampfireHelper(class_1937 world, class_1657 player, class_1799 itemStack, class_2680 state, class_2338 blockPos, class_3924 campfireBlockEntity) {
        int newItemStackSize = itemStack.method_7947();
        // An empty stack (count 0) adds nothing and the count stays 0.
        if (newItemStackSize > 0 && !realistic_campfires$isAbleToLightOnFire(state)) {
            // World changes happen only where method_8608 is false, but the count below is lowered
            // on both sides so client and server stacks agree.
            if (!world.method_8608()) {
                var logType = ModProperties.getLogTypeFromId(class_7923.field_41178.method_10221(itemStack.method_7909()));
                // Flag 11 is 1|2|8 (neighbour update, send to clients, re-render); LOG_BLOCK gets
                // the LogType matching the item's registry id.
                world.method_8652(blockPos, state.method_11657(ModProperties.LOG_ON_CAMPFIRE, Boolean.TRUE).method_11657(ModProperties.LOG_BLOCK, logType), 11);
                world.method_33596(null, class_5712.field_28733, blockPos);
                ((CampfireBlockEntityProperties)campfireBlockEntity).realistic_campfires$setLog(class_7923.field_41178.method_10221(itemStack.method_7909()));
            }
            // When player.method_68878() is false one log is used up, so a stack of 5 becomes 4;
            // otherwise it stays at 5.
            if (!player.method_68878()) {
                newItemStackSize--;
            }
        }
        return newItemStackSize;
    }

    @Override
    public boolean realistic_campfires$removeLog(class_1937 world, class_1297 entity, class_2680 state, class_2338 pos) {
        // On the client nothing changes and false is returned, so callers do not hand out a log
        // there.
        if (!world.method_8608()) {
            world.method_8652(pos, state.method_11657(ModProperties.LOG_ON_CAMPFIRE, false).method_11657(ModProperties.LOG_BLOCK, LogType.AIR), 11);
            world.method_33596(entity, class_5712.field_28733, pos);
            return true;
        }
        return false;
    }

    @Override
    public boolean realistic_campfires$isAbleToLightOnFire(class_2680 state) {
        // This reads only LOG_ON_CAMPFIRE, not the lit flag.
        return state.method_11654(LOG_ON_CAMPFIRE);
    }

    @Override
    public class_2754<LogType> realistic_campfires$getLogBlockEnum() {
        return LOG_BLOCK;
    }
}
