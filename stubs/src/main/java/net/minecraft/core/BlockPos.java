/*
 * Plain stand-in for the game's BlockPos: integer block coordinates. Not the game's code.
 */
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos containing(Vec3 position) {
        return containing(position.x, position.y, position.z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.getStepX(), y + direction.getStepY(), z + direction.getStepZ());
    }

    public BlockPos above() {
        return relative(Direction.UP);
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    public Vec3 getCenter() {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    @Override
    public String toString() {
        // Prints the coordinates separated by spaces, such as 1 64 -3; the game's BlockPos labels
        // each coordinate with its name instead.
        return x + " " + y + " " + z;
    }
}
