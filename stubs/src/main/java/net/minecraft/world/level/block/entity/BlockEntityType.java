// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * No factory or valid blocks, unlike Minecraft's type.
     */
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = new BlockEntityType<>();
}
