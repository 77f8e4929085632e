// Stand-in for Minecraft's Items: air, the logs a campfire takes, flint and steel and a few plain items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new Item(0));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new FlintAndSteelItem(64));

    static {
        for (String name : new String[] {"stick", "coal", "charcoal", "paper", "blaze_powder"}) register(name, new Item(0));
        for (String wood : Blocks.WOODS) {
            register(wood + "_log", new Item(0));
            register("stripped_" + wood + "_log", new Item(0));
        }
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.parse(name), item);
    }
}
