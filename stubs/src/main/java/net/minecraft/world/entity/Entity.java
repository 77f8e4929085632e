// Stand-in for Minecraft's Entity: a position in a level.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final Random random = new Random();

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /**
     * Every entity reports this same fixed position, while Minecraft's getters return where the
     * entity actually is.
     */
    public double getX() {
        return 0.5;
    }

    public double getY() {
        return 0.0;
    }

    public double getZ() {
        return 0.5;
    }

    public Random getRandom() {
        return random;
    }
}
