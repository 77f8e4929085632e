// Stand-in for Minecraft's built-in registries of blocks and items.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(ResourceLocation.parse("air"));
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.parse("air"));

    static {
        bootstrap(Blocks.AIR, Items.AIR);
    }

    /** Reading the fields fills both registries, whichever class was asked for first. */
    private static void bootstrap(Object... registered) {
    }
}
