// Stand-in for Minecraft's Blocks: air, water, the two campfires and the logs.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    /** The woods whose logs, plain and stripped, a campfire takes. */
    public static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    /**
     * A plain block with no properties, while Minecraft's water is a liquid block with a level
     * property.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of()));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(true, 1, BlockBehaviour.Properties.of()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(false, 2, BlockBehaviour.Properties.of()));

    static {
        for (String wood : WOODS) {
            register(wood + "_log", new Block(BlockBehaviour.Properties.of()));
            register("stripped_" + wood + "_log", new Block(BlockBehaviour.Properties.of()));
        }
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.parse(name), block);
    }
}
