// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

import net.minecraft.resources.ResourceLocation;

public record GameEvent(ResourceLocation location) {
    public static final GameEvent BLOCK_CHANGE = new GameEvent(ResourceLocation.parse("block_change"));
}
