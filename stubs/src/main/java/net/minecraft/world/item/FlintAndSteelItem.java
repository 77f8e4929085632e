// Stand-in for Minecraft's FlintAndSteelItem: lights a campfire that can be lit. NeoForge asks the block
// state for the firestarter ability, Fabric's Minecraft asks CampfireBlock.canLight: both are asked here,
// so each loader's mixin finds its call.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.common.ItemAbilities;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(int maxDamage) {
        super(maxDamage);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        boolean abilityLights = state.getToolModifiedState(context, ItemAbilities.FIRESTARTER_LIGHT, false) != null;
        // Anything else fails here, while Minecraft would also light candles or place fire on the
        // clicked face.
        if (!CampfireBlock.canLight(state) && !abilityLights) return InteractionResult.FAIL;
        // The pitch is fixed at 1.0, while Minecraft picks a random one between 0.8 and 1.2.
        level.playSound(player, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.setBlock(pos, state.setValue(BlockStateProperties.LIT, true), Block.UPDATE_ALL_IMMEDIATE);
        level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        context.getItemInHand().hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        return InteractionResult.SUCCESS;
    }
}
