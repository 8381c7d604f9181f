/*
 * Plain stand-in for the game's VoxelShape: a list of boxes in block units. Not the game's code.
 */
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {
}
