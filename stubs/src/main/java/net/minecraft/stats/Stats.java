// Stand-in for Minecraft's Stats: the stat the mod awards.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final ResourceLocation INTERACT_WITH_CAMPFIRE = ResourceLocation.parse("interact_with_campfire");
}
