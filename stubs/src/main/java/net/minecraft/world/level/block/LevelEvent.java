// Stand-in for Minecraft's LevelEvent: the ids of the level events the mod sends.
package net.minecraft.world.level.block;

public class LevelEvent {
    public static final int SOUND_EXTINGUISH_FIRE = 1009;
}
