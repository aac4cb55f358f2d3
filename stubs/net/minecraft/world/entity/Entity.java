// Stand-in for Minecraft (host), written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    public int tickCount;
    private final Level level;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    // Every entity stands at the world spawn.
    public double getX() {
        return 0;
    }

    public double getY() {
        return 64;
    }

    public double getZ() {
        return 0;
    }
}
