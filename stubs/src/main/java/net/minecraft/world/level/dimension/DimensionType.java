// Stand-in for Minecraft's DimensionType: the blocks that burn forever there.
package net.minecraft.world.level.dimension;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record DimensionType(TagKey<Block> infiniburn) {
    public static final DimensionType OVERWORLD = new DimensionType(new TagKey<>(ResourceLocation.parse("infiniburn_overworld"), Set.of()));
}
