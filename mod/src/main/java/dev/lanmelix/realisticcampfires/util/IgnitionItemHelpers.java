/*
 * Shared effects for lighting a campfire with an item and for spending that item. itemLitCampfire
 * plays the flint and steel sound, sets the campfire lit, clears the log from its block state,
 * spends the item and emits a block change game event. The two-argument overload passes a null
 * context, which switches how the item is spent: damage to the item in the context's hand, or
 * removeOrDamageItem on the main hand.
 */
package dev.lanmelix.realisticcampfires.util;

import dev.lanmelix.realisticcampfires.state.enums.LogType;
import dev.lanmelix.realisticcampfires.state.property.ModProperties;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jetbrains.annotations.Nullable;

public class IgnitionItemHelpers {

    public static void itemLitCampfire(@Nullable UseOnContext context, Level level, Player player, BlockPos pos) {

        // Pitch is nextFloat() * 0.4 + 0.8, so it ranges from 0.8 up to just under 1.2.
        level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);


        CampfireBlockEntityHelpers.setBlockState(level.getBlockEntity(pos), modifiers -> modifiers.setValue(BlockStateProperties.LIT, Boolean.TRUE).setValue(ModProperties.LOG_ON_CAMPFIRE, Boolean.FALSE).setValue(ModProperties.LOG_BLOCK, LogType.AIR));

        if (player != null) {
            if (context != null) {
                context.getItemInHand().hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            } else {
                removeOrDamageItem(player, player.getMainHandItem());
            }
        }

        level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
    }

    public static void itemLitCampfire(Level level, Player player, BlockPos pos) {
        itemLitCampfire(null, level, player, pos);
    }

    public static void removeOrDamageItem(Player player, ItemStack stack) {
        if (player.isCreative()) return;

        // Damageable items lose 1 durability and other items shrink by one, so a stack of 3
        // becomes 2.
        if (stack.isDamageableItem()) {
            stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        } else {
            stack.shrink(1);
        }
    }
}
