/*
 * Plain stand-in for the game's AABB: an axis-aligned box. Not the game's code.
 */
package net.minecraft.world.phys;

/**
 * Corners are kept as given, while the game's constructor sorts each min and max pair.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public static AABB ofSize(Vec3 center, double width, double height, double depth) {
        return new AABB(center.x - width / 2, center.y - height / 2, center.z - depth / 2,
                center.x + width / 2, center.y + height / 2, center.z + depth / 2);
    }

    public AABB move(Vec3 offset) {
        return new AABB(minX + offset.x, minY + offset.y, minZ + offset.z, maxX + offset.x, maxY + offset.y, maxZ + offset.z);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }
}
